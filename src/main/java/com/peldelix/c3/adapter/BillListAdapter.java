/*
 * Binds bills to rows that show a name chosen from the trade type and business kind, the amount
 * after a ￥ sign, and a formatted work date. Rows are reused through a ViewHolder kept in the view
 * tag, and addItem lets a caller append bills to the same list.
 */
package com.peldelix.c3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c3.upload.pic.Util;
import com.peldelix.c3.R;
import com.peldelix.c3.entity.Bill;

import java.util.List;

public class BillListAdapter extends BaseAdapter{
	private Context context;
	private List<Bill> billList;
	private LayoutInflater mInflater;
	public BillListAdapter(Context context,List<Bill> billList){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.billList = billList;
	}
	@Override
	public int getCount ( ) {
		// A null list reports zero rows, though getItem and getView still index it.
		return (billList==null)? 0:billList.size();
	}

	@Override
	public Object getItem ( int position ) {
		return billList.get(position);
	}

	@Override
	public long getItemId ( int position ) {
		return position;
	}

	@Override
	public View getView ( int position , View convertView , ViewGroup parent ) {
		ViewHolder holder;
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.layout_mybill_list_item, null);
			holder = new ViewHolder();
			holder.billname = (TextView) convertView.findViewById ( R.id.bill_name_tv );
			holder.billamount = (TextView) convertView.findViewById ( R.id.bill_amount_tv );
			holder.billdate = (TextView) convertView.findViewById ( R.id.bill_date_tv );
			holder.billstate = (TextView) convertView.findViewById ( R.id.bill_state_tv );
			convertView.setTag ( holder );
		}else {
			holder = (ViewHolder) convertView.getTag ();
		}
		// Both fields must be non-null. Only these three type and kind pairs name the bill; any
		// other pair clears the name, so a recycled row shows no other bill's name.
		if (billList.get(position).centertradetype.equals("C112")&&billList.get(position).centerbusikind.equals("00906")) {
			// This pair shows the bill's merchant name instead of a fixed label.
			holder.billname.setText(billList.get(position).merchantname);
		}else if (billList.get(position).centertradetype.equals("C111")&&billList.get(position).centerbusikind.equals("00903")) {
			holder.billname.setText("充值");
		}else if (billList.get(position).centertradetype.equals("C107")&&billList.get(position).centerbusikind.equals("00704")) {
			holder.billname.setText("退款");
		}else {
			holder.billname.setText("");
		}
		// The amount is concatenated as it stands, so a value of 12.5 shows as ￥12.5.
		holder.billamount.setText("￥"+billList.get(position).amount);
		String dateStr = Util.StrDateFormat (billList.get(position).workdate);
		holder.billdate.setText(dateStr);
		return convertView;
	}
	private class ViewHolder {
		public TextView billname;
		public TextView billamount;
		public TextView billdate;
		public TextView billstate;
	}
	/**
	 * Appends to the list the adapter holds without notifying the view, so the caller calls
	 * notifyDataSetChanged. The list must be non-null, since the constructor keeps it exactly as
	 * given.
	 */
	public void addItem(Bill b) {
		billList.add(b);
	}
}
