package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;

public class HeaderItemOverview extends LinearLayout{
	
	private static class ViewHolderHeader {
		private TextView title;
		private TextView desc;
	}

	/**
	 * value2 is unboxed in every branch below, so a null value2 throws NullPointerException.
	 */
	public HeaderItemOverview(Context context, String sTitle, int value1, Float value2, Typeface tfDescription, Typeface tfTitle) {
		super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_header_item_overview, this, true);
      
        ViewHolderHeader holder = new ViewHolderHeader();
        holder.title = (TextView) findViewById(R.id.tv_item_header_overview_name);
        holder.desc = (TextView) findViewById(R.id.tv_item_header_overview_detail);
        
        holder.title.setTypeface(tfTitle);
        holder.desc.setTypeface(tfDescription);
        
        // A null or empty title hides the title view instead of leaving an empty line.
        if (sTitle != null && sTitle.length() > 0){
            holder.title.setText(sTitle);
        }else{
        	holder.title.setVisibility(View.GONE);
        }
        
        String desc = "";
        // When value1 is 0, value2 is shown as an upper bound marked optional. intValue()
        // truncates, so 2.7 shows as 2.
        if (value1 == 0){
			if (value2 > 1.0f){
				//=ate 100 opções (opcional) - PORTUGUÊS
				//=ate 2 options (optional) - ENGLISH
				desc = context.getResources().getString(R.string.ate) + " "+value2.intValue() +" "+context.getResources().getString(R.string.message_options)+" ("+ context.getResources().getString(R.string.optional) +")";
			}else{
				//=ate 100 opção (opcional)
				desc = context.getResources().getString(R.string.ate) + " "+ value2.intValue() +" "+context.getResources().getString(R.string.message_option)+" ("+ context.getResources().getString(R.string.optional) +")";
			}
		}else if(value1 == 1 && value2 == 1.0f){
			// This test must come before the equal-values branch, or 1 and 1.0 would read "select
			// 1 options".
			desc = context.getResources().getString(R.string.required);
		}else if(value1 == value2){
			//Escolha x opções
			desc = context.getResources().getString(R.string.select)+" "+value1+" "+context.getResources().getString(R.string.message_options);
		}else{
			// value1 == value2 compares the int to the unboxed float, so 3 and 3.0 take the branch
			// above.
			desc = context.getResources().getString(R.string.minimum)+" "+ value1+" "+context.getResources().getString(R.string.maximum)+ " "+ value2.intValue();
		}
        holder.desc.setText(desc);
	}
}
