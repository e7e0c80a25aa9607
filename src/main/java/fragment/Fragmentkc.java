/*
 * Builds a four-entry menu and attaches a click action to each entry, looking views up only in
 * onActivityCreated. Entries kccx, chaigou and pandian run a fresh getPassAsycTask built from the
 * activity, a code (7, 11 or 13) and 1; sn alone opens SnSearchActivity directly.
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

import com.cx.cxds.R;
import com.cx.cxds.activity.webview.SnSearchActivity;
import com.cx.cxds.activity.webview.getPassAsycTask;
import com.cx.cxds.uitl.SystemBarUI;

public class Fragmentkc extends Fragment {
	private LinearLayout kccx,sn,chaigou,pandian;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so root layout parameters are dropped; the fragment manager
		// attaches the returned view.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_fragmentkc, null);
        
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        SystemBarUI.initSystemBar(getActivity(), R.color.aaa);
        // Found via the activity, which needs this fragment's view already attached; any absent id
        // leaves null and setOnClickListener fails.
        kccx = (LinearLayout) getActivity().findViewById(R.id.kccx);
        sn = (LinearLayout) getActivity().findViewById(R.id.sn);
        chaigou = (LinearLayout) getActivity().findViewById(R.id.chaigou);
        pandian = (LinearLayout) getActivity().findViewById(R.id.pandian);
    
        kccx.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
				getPassAsycTask s = new getPassAsycTask(getActivity(),7,1);
				s.execute();
			}
        	
        });
        sn.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
				// No extras are added, so SnSearchActivity starts with nothing from this fragment.
				Intent i = new Intent(getActivity(), SnSearchActivity.class);
				startActivity(i);
			}
        	
        });
        chaigou.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
				getPassAsycTask s = new getPassAsycTask(getActivity(),11,1);
				s.execute();
			}
        	
        });
        pandian.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View v) {
				getPassAsycTask s = new getPassAsycTask(getActivity(),13,1);
				s.execute();
			}
        	
        });
      
       
	}

}
