/*
 * Shows a member's consumption records page by page and prints a receipt for a tapped record.
 * onCreate reads the member fields from the intent extras, binds an adapter to listRecode and
 * starts the first RecodeAsynctask; each pull-to-refresh starts another while flag is true. Each
 * task fetches one page in the background, advances page on an "OK" reply and appends the records
 * in onPostExecute, then update refreshes the count and the list. Tapping a row stores choisecord
 * and opens dialog 9090. If printing is enabled but no printer is connected, dialog 99 opens
 * SetActivity with request 97, and onActivityResult prints through ppp when that returns
 * RESULT_OK.
 */
package com.cx.cxds.activity.recode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.activity.set.SetActivity;
import com.cx.cxds.adapter.RecodeAdapter;
import com.cx.cxds.bean.Record;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.RecordResponse;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.listview.MyListView;
import com.cx.cxds.uitl.PrintUtils;
import com.cx.cxds.uitl.UtilVoid;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
 * 消费记录查询
 */
public class RecodeActivity extends Activity implements View.OnClickListener{
	/*
	 *上个界面传入的会员信息
	 */
	private String mnumber,mname,mclsname,mmoneys;
	@InjectView(id=R.id.recode_list)//消费记录列表
	MyListView recode_list;
	
	/**
	 * Next page to request, starting at 1; it advances only after an "OK" reply, so a failed
	 * request asks for the same page again on the next refresh.
	 */
	private int page=1;//分页
	private int nums=10;//每一也显示的条数
	@InjectView(id=R.id.mnumber_tv)
	TextView mnumber_tv;//会员号
	@InjectView(id=R.id.mname_tv)
	TextView mname_tv;//会员名字
	private List<Record> listRecode=new ArrayList<Record>();//消费记录所有的集合
	private RecodeAdapter adapter;//消费记录适配器
	/**
	 * Set by the item click before dialog 9090 opens, and read by ppp for every record-specific
	 * line of the receipt.
	 */
	private Record choisecord=null;//选中的记录
	@InjectView(id=R.id.jilu)
	TextView jilu;//总共记录条数
	
	@InjectView(id=R.id.tishi)
	TextView tishi;//所有数据下载完成后提示
	
	@InjectView(id=R.id.tv_leftll)
	TextView tv_leftll;//返回按钮
	
	@InjectView(id=R.id.menuimage)
	ImageView menuimage;//菜单按钮
	
	
	/**
	 * Cleared in onPostExecute once a page comes back short; after that, refreshes only redraw the
	 * list and show the end-of-data hint.
	 */
	private boolean flag=true;//是否还有多余数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//添加 标题栏
		setContentView(R.layout.activity_recode);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		UtilVoid.injectView(this);//实现注解
		
		UtilVoid.setTitle(this, "返回", "记录查询");
        
        tv_leftll.setOnClickListener(this);
        
        menuimage.setOnClickListener(this);
        
		// The launching intent must carry extras with these four keys, because later code calls
		// equals on mname and mclsname.
		Bundle b=this.getIntent().getExtras();
		mnumber=b.getString("mnumber");
		mname=b.getString("mname");
		mclsname=b.getString("mclsname");
		mmoneys=b.getString("mmoneys");
		mnumber_tv.setText(mnumber);
		mname_tv.setText(mname);
    	adapter=new RecodeAdapter(this, listRecode);
    	recode_list.setAdapter(adapter);
    	recode_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {//单击
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			// The position is used directly as an index into listRecode, the list the adapter
    			// shows.
    			choisecord=listRecode.get(position);
    			RecodeActivity.this.dialog("是否打印？", "打印", "取消",9090);
    		}
    	});
    	recode_list.setOnRefreshListener(new MyListView.OnRefreshListener() {
    		@Override
    		public void onRefresh() {
    			// While more data may exist, each refresh requests the current page value with
    			// nums rows per page.
    			if(flag){
    				/*
    				 * 翻页加载数据
    				 * 获取到的数据放于 listRecode 中
    				 * */
    				new RecodeAsynctask(RecodeActivity.this)
    				.execute(InputString.record(Info.shop.getShopid(), mnumber, page+"", nums+""));
    			}
    			else{
    				//已无更多数据
    				update(listRecode);
    				tishi.setText("已无更多数据");
    			}
    		}
    	});
		// Initial load of page 1; it uses the same task as paging, so the first page also goes
		// through the flag check.
		new RecodeAsynctask(RecodeActivity.this)
				.execute(InputString.record(Info.shop.getShopid(), mnumber, page+"", nums+""));
	}
/***
 * 加载数据的累，第一次 和 翻页
 * */
class RecodeAsynctask extends AsyncTask<String[], Integer, String>{
	MyProgressDialog pdialog;
	List<Record> loaded=new ArrayList<Record>();
	/**
	 * The progress dialog is shown when the task is built on the UI thread and is dismissed in
	 * onPostExecute whatever the outcome.
	 */
	public RecodeAsynctask(Context c) {
		pdialog=new MyProgressDialog(c);
		pdialog.show();
	}
	@Override
	protected String doInBackground(String[]... params) {
		//分页加载数据集合，，，后台请求数据，通过page得到不同页的数据
		HttpUtil httpOne=new HttpUtil(RecodeActivity.this,
				params[0]//请求参数
				);
		// A null or empty reply leaves pds null, which onPostExecute reports as a network error.
		String result=httpOne.getStr();
		String pds =null;
		if(result!=null&&!result.equals("")){//防止返回 null
			/*
			 * result 解析....
			 */
			RecordResponse rr=new RecordResponse(result);
			pds=rr.getPD();
			// Any status other than "OK" is returned unchanged and shown as a toast.
			if(pds.equals("OK")){
				//解析成功 则 page++；
				page++;
				List<Record> temp=new ArrayList<Record>();
				temp=rr.getRecord();
				for (int i = 0; i < temp.size(); i++) {
					loaded.add(temp.get(i));
				}
			}
		}
		return pds;
	}

	@Override
	protected void onPostExecute(String result) {
		if(result!=null&&!result.equals("")){
			if(result.equals("OK")){
				//更新ui
				listRecode.addAll(loaded);
				// Example: page 1 returns 7 records, so page becomes 2 and (2-1)*10=10 is greater
				// than 7, which clears flag. A full page of 10 gives 10>10, which is false, so the
				// next page is still requested.
				if(((page-1)*nums)>listRecode.size()){
					flag=false;
				}
			}
			else{
				Toast.makeText(getApplication(), result,Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(getApplication(), "网络错误",Toast.LENGTH_SHORT).show();
		}
		pdialog.dismiss();
		// Runs on every outcome so the list's refresh state always ends.
		update(listRecode);
	}
}
/*********
 *更新ui
 */
private void update(List<Record> listdoc) {
	// Shows the total of all pages loaded so far, not the size of the last page.
	jilu.setText("记录条数："+listdoc.size());
	adapter.notifyDataSetChanged();
	// Ends the pull-to-refresh state of MyListView.
	recode_list.onRefreshComplete();
}
	
/***
 * 封装dialog的方法，传状态参数到点击事件
 * **/
protected void dialog(String message,String button1,String button2,final int i){
	AlertDialog.Builder builder=new AlertDialog.Builder(RecodeActivity.this);
	builder.setMessage(message);
	builder.setTitle("提示");
	builder.setPositiveButton(button1, new android.content.DialogInterface.OnClickListener() {//确定键—yes
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(i==0){
				//下一页
				new RecodeAsynctask(RecodeActivity.this)
				.execute(InputString.record(Info.shop.getShopid(), mnumber, page+"", nums+""));
				dialog.dismiss();
			}
			else if(i==9090){
				//打印小票
				if(GetInfo.getIsPrint(RecodeActivity.this)==false){
					
				}
				else{
					
					// A missing printer object or a stored not-connected state leads to dialog 99
					// instead of printing.
					if(PrintUtils.mPrinter==null||GetInfo.getPrintConnect(RecodeActivity.this)==false){
						RecodeActivity.this.dialog("打印机未连接,请连接打印机", "确定", "取消", 99);
					}
					else{
						ppp();
					}
				}
				dialog.dismiss();
			}
			else if(i==99){
				dialog.dismiss();
				Intent intent=new Intent(RecodeActivity.this,SetActivity.class);
				// Request code 97 is the only code that onActivityResult acts on.
				startActivityForResult(intent, 97);
			}
		}
	});
	builder.setNegativeButton(button2,new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {//取消键—no
			dialog.dismiss();
			if(i==0){
				RecodeActivity.this.finish();
			}
		}
	});
	builder.create().show();
}
/**
 * 打印消费记录小票
 */
private void ppp(){
	PrintUtils.mPrinter.init();
	PrintUtils.mPrinter.setPrinter(13, 0);
	Systitle sys=GetInfo.getSystitle(this);
	if(!sys.getHeader1().equals("")){
		PrintUtils.mPrinter.printText(sys.getHeader1()+"\n");
	}
	if(!sys.getHeader2().equals("")){
		PrintUtils.mPrinter.printText(sys.getHeader2()+"\n");
	}
	if(!sys.getHeader3().equals("")){
		PrintUtils.mPrinter.printText(sys.getHeader3()+"\n");
	}
	/**
	 * 取消倍宽．倍高
	 */
	PrintUtils.mPrinter.setCharacterMultiple(0,0);
	PrintUtils.mPrinter.setPrinter(13, 0);
	PrintUtils.mPrinter.printText("\n");
	PrintUtils.mPrinter.setPrinter(13, 1);
	PrintUtils.mPrinter.printText("消费结账单\n");
	PrintUtils.mPrinter.printText("\n");
	PrintUtils.mPrinter.setPrinter(13, 0);
	PrintUtils.mPrinter.printText("店铺名称:"+Info.shop.getShopname()+"\n");
	PrintUtils.mPrinter.printText("联系电话:"+Info.shop.getShoptel()+"\n");
	PrintUtils.mPrinter.printText("消费单号:"+choisecord.getOrderid()+"\n");
	mname.toString();
	if(mname.equals("散客")){
		PrintUtils.mPrinter.printText("会员姓名:"+choisecord.getSkname()+"\n");
	}
	else{
		PrintUtils.mPrinter.printText("会员编号:"+mnumber+"\n");
		PrintUtils.mPrinter.printText("会员姓名:"+choisecord.getSkname()+"\n");
		if(mclsname.equals("")==false){
			PrintUtils.mPrinter.printText("会员类别:"+mclsname+"\n");
		}
		if(sys.getIsopencm().equals("1")){
			PrintUtils.mPrinter.printText("车  牌  号:"+""+"\n");
		}
	}
	PrintUtils.mPrinter.setPrinter(13, 0);
	if(GetInfo.getPrintSize(this).equals("58")){
		PrintUtils.mPrinter.printText("------------------------------"+"\n");
	}
	else{
		PrintUtils.mPrinter.printText("------------------------------------------------"+"\n");
	}
	// On "58" paper, a name longer than 13 characters is split. A 20-character name prints its
	// first 13 after the label, then the remaining 7 on a line indented by five spaces.
	if(GetInfo.getPrintSize(this).equals("58")&&choisecord.getProject().length()>13){
		PrintUtils.mPrinter.setPrinter(13, 0);
		PrintUtils.mPrinter.printText("名称:"+choisecord.getProject().substring(0, 13)+"\n");
		PrintUtils.mPrinter.printText("     "+choisecord.getProject().substring(13, choisecord.getProject().length())+"\n");
	}
	else{
		PrintUtils.mPrinter.printText("名称:"+choisecord.getProject()+"\n");
	}
	PrintUtils.mPrinter.setPrinter(13, 0);
	if(GetInfo.getPrintSize(this).equals("58")){
		PrintUtils.mPrinter.printText("单价        数量        金额"+"\n");
		// The amount is price times quantity in BigDecimal; for example, "12.5" and "3" give 37.5.
		// A quantity that is not an integer string throws NumberFormatException.
		PrintUtils.mPrinter.printText(choisecord.getPrice()+"         "+choisecord.getNums()+"         "+
		BigDecimal.valueOf(Double.valueOf(choisecord.getPrice()).doubleValue()).multiply(
		BigDecimal.valueOf(Integer.valueOf(choisecord.getNums()).intValue()))+"\n");
	}
	else{
		PrintUtils.mPrinter.printText("单价             数量             金额"+"\n");
		PrintUtils.mPrinter.printText(choisecord.getPrice()+"              "+choisecord.getNums()+"              "+
		BigDecimal.valueOf(Double.valueOf(choisecord.getPrice()).doubleValue()).multiply(
		BigDecimal.valueOf(Integer.valueOf(choisecord.getNums()).intValue()))+"\n");
	}
	if(GetInfo.getPrintSize(this).equals("58")){
		PrintUtils.mPrinter.printText("------------------------------"+"\n");
	}
	else{
		PrintUtils.mPrinter.printText("------------------------------------------------"+"\n");
	}
	PrintUtils.mPrinter.setPrinter(13, 0);
	PrintUtils.mPrinter.printText("合计支付:"+choisecord.getAmount()+"\n");
	PrintUtils.mPrinter.printText("本次积分:"+choisecord.getIntegral()+"\n");
	// The balance comes from the previous screen's extras, not from the selected record.
	PrintUtils.mPrinter.printText("卡内余额:"+this.mmoneys+"\n");
	PrintUtils.mPrinter.printText("操作人员:"+Info.shop.getName()+"\n");
	PrintUtils.mPrinter.printText("时间:"+choisecord.getTime()+"\n");
	// Remarks use the same 13-character split as the item name.
	if(GetInfo.getPrintSize(this).equals("58")&&choisecord.getRemarks().length()>13){
		PrintUtils.mPrinter.printText("备注:"+choisecord.getRemarks().substring(0, 13)+"\n");
		PrintUtils.mPrinter.printText("     "+choisecord.getRemarks().substring(13, choisecord.getRemarks().length())+"\n");
	}
	else{
		PrintUtils.mPrinter.printText("备注:"+choisecord.getRemarks()+"\n");
	}
	PrintUtils.mPrinter.setPrinter(13, 0);
	if(!sys.getFooter1().equals("")){
		PrintUtils.mPrinter.printText(sys.getFooter1()+"\n");
	}
	if(!sys.getFooter2().equals("")){
		PrintUtils.mPrinter.printText(sys.getFooter2()+"\n");
	}
	if(!sys.getFooter3().equals("")){
		PrintUtils.mPrinter.printText(sys.getFooter3()+"\n");
	}
	PrintUtils.mPrinter.printText("\n");
	PrintUtils.mPrinter.printText("\n");
	PrintUtils.mPrinter.printText("\n");
	PrintUtils.mPrinter.printText("\n");
}

	@Override
	public void onClick(View v) {
		// The menu and back buttons both close the screen.
		switch (v.getId()) {
		case R.id.menuimage:
			RecodeActivity.this.finish();
			break;
		case R.id.tv_leftll://返回按钮
			RecodeActivity.this.finish();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case 97:
				if(GetInfo.getIsPrint(this)==false){
				}else{
					// Prints only when SetActivity reports success; otherwise dialog 100 offers
					// buttons that only close it.
					if(resultCode==RESULT_OK){
						ppp();
					}
					else{
						RecodeActivity.this.dialog("未配置打印机，未打印", "确定", "取消",100);
					}
				}
				break;
			default:
			return;
		}
	}
}
