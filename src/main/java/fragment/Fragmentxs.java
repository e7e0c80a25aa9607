/*
 * Shows the sales tab. Its three rows start getPassAsycTask with the same arguments as home grid
 * cells 0, 1 and 4: ids 1 and 4 with second argument 1, and id 5 with 2.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cx.cxds.R;
import com.cx.cxds.activity.webview.getPassAsycTask;
import com.cx.cxds.uitl.SystemBarUI;

public class Fragmentxs extends Fragment {
	private LinearLayout xfkd, xsgl, kdgl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_fragmentxs, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found on the activity because this fragment's layout is attached by the time
		// this runs.
		SystemBarUI.initSystemBar(getActivity(), R.color.aaa);
		// 消费开单
		xfkd = (LinearLayout) getActivity().findViewById(R.id.xfkd);
		// 销售管理
		xsgl = (LinearLayout) getActivity().findViewById(R.id.xsgl);
		// 快递管理
		kdgl = (LinearLayout) getActivity().findViewById(R.id.kdgl);

		xfkd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getPassAsycTask task1 = new getPassAsycTask(getActivity(), 1, 1);
				task1.execute();
			}
		});
		
		xsgl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPassAsycTask task4 = new getPassAsycTask(getActivity(), 4, 1);
				task4.execute();
			}
		});
		
		kdgl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses 2 as the second argument, like the home grid's express cell, unlike the
				// other two rows here.
				getPassAsycTask task5 = new getPassAsycTask(getActivity(), 5, 2);
				task5.execute();

			}
		});
	}

}
