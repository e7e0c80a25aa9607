/*
 * Builds a four-entry menu and attaches a click action to each entry. Three entries run a fresh
 * getPassAsycTask built from the activity, a differing code (3, 2 or 12) and 1, while the exit
 * entry opens New_land.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.activity.webview.getPassAsycTask;
import com.cx.cxds.uitl.SystemBarUI;

public class Fragmentjc extends Fragment {
	private LinearLayout spgl,khgl,xgmm,exit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means the layout root's parameters are ignored; the fragment manager
		// attaches the returned view itself.
		View view =  LayoutInflater.from(getActivity()).inflate(R.layout.activity_fragmentjc, null);

 		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        SystemBarUI.initSystemBar(getActivity(), R.color.aaa);
        // Looked up through the activity, so this only works once the fragment's view is attached;
        // a missing id yields null and the listener call below throws.
        spgl = (LinearLayout) getActivity().findViewById(R.id.spgl);
        khgl = (LinearLayout) getActivity().findViewById(R.id.khgl);
        xgmm = (LinearLayout) getActivity().findViewById(R.id.xgmm);
        exit = (LinearLayout) getActivity().findViewById(R.id.exit);
        spgl.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
				getPassAsycTask s = new getPassAsycTask(getActivity(),3,1);
				s.execute();
			}
        	
        });
        khgl.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
				getPassAsycTask s = new getPassAsycTask(getActivity(),2,1);
				s.execute();
			}
        	
        });
        xgmm.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
				getPassAsycTask s = new getPassAsycTask(getActivity(),12,1);
				s.execute();
			}
        	
        });
        exit.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
			    Intent i = new Intent(getActivity(),New_land.class);
				// Only the "close" extra of 1 is passed; this fragment does not finish its own
				// activity.
				i.putExtra("close", 1);
				startActivity(i);
			}
        	
        });
       
	}

}
