/*
 * Shows the statistics tab. Its three rows each start getPassAsycTask with second argument 1 and
 * ids 9, 10 and 14; the first two match the home grid's 财务统计 and 业绩排行 cells.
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

public class Fragmenttj extends Fragment {
	private LinearLayout caiwu, yeji, ddyy;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_fragmenttj, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Rows are looked up on the activity, which holds this fragment's layout once
		// onActivityCreated runs.
		SystemBarUI.initSystemBar(getActivity(), R.color.aaa);

		// 财务统计
		caiwu = (LinearLayout) getActivity().findViewById(R.id.caiwu);
		
		// 业绩排行
		yeji = (LinearLayout) getActivity().findViewById(R.id.yeji);
		
		// 顶单遗憾
		ddyy = (LinearLayout) getActivity().findViewById(R.id.ddyy);

		caiwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPassAsycTask task9 = new getPassAsycTask(getActivity(), 9, 1);
				task9.execute();
			}
		});

		yeji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getPassAsycTask task10 = new getPassAsycTask(getActivity(), 10,
						1);
				task10.execute();

			}
		});
		
		ddyy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 14 is reachable only from this row; no home grid cell sends it.
				getPassAsycTask task14 = new getPassAsycTask(getActivity(), 14,
						1);
				task14.execute();

			}
		});
		
	}

}
