/*
 * Builds one labelled property line for special menus. Each of the three constructors stores its
 * fields, picks a display type (icon with text, title with text, or country flag with text) and
 * calls build. build inflates one layout and configures its icon, text and title for that type. It
 * then gives this layout full width, wrapped height and a 4 dp top margin, and adds the inflated
 * view as its child. Each call to build inflates and adds another copy.
 */
package com.pelvifen.features.menuspecial;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.entities.UrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PropertyView extends LinearLayout {
	
	private int colorText;
	private int drawableId;
	private String text;
	private Typeface tfLight, tfStrong;
	private Context context;
	private int type;
	private int countryId;
	private String title;
	private int colorIcon;
	private DatabaseAccess dba;
	
	/**
	 * Display modes chosen by the constructor and checked by build.
	 */
	private static final int ICON = 0;
	private static final int NO_ICON = 1;
	private static final int COUNTRY = 2;
	
	public PropertyView(Context context, int drawableId,int colorText, int colorIcon, String text, Typeface tfLight) {
		super(context);
		
		this.drawableId = drawableId;
		this.colorText = colorText;
		this.text = text;
		this.tfLight = tfLight;
		this.context = context;
		this.colorIcon = colorIcon;
		this.type = PropertyView.ICON; 
		build();
	}
	
	public PropertyView(Context context, int colorText, String text, String title, Typeface tfLight, Typeface tfStrong, int colorIcon) {
		super(context);
		
		this.colorText = colorText;
		this.text = text;
		this.title = title;
		this.tfLight = tfLight;
		this.tfStrong = tfStrong;
		this.context = context;
		this.colorIcon = colorIcon;
		this.type = PropertyView.NO_ICON; 
		build();
	}
	
	public PropertyView(Context context, String text, int countryId, int colorText, Typeface tfLight, String title, DatabaseAccess dba) {
		super(context);
		
		this.countryId = countryId;
		this.colorText = colorText;
		this.text = text;
		this.tfLight = tfLight;
		this.title = title;	
		this.context = context;
		this.dba = dba;
		this.type = PropertyView.COUNTRY;
		build();
	}
	
	 
	
	public void build() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.wine_property_view, null);
		ImageView imageView = (ImageView) root.findViewById(R.id.iv_wine_property_icon);
		TextView textView = (TextView) root.findViewById(R.id.tv_wine_property_text);
		TextView titleView = (TextView) root.findViewById(R.id.tv_wine_property_title);
		
		if (type == PropertyView.ICON) {
			titleView.setVisibility(View.GONE);
			textView.setTypeface(tfLight);
			textView.setText(text);
			textView.setTextColor(colorText);
			imageView.setImageResource(drawableId);
			// A colorIcon of 0 leaves the icon untinted.
			if (colorIcon != 0)  { 
				imageView.setColorFilter(colorIcon, PorterDuff.Mode.SRC_ATOP);
			}
		} else if (type == PropertyView.NO_ICON) {
			// In this mode colorIcon colors the title text rather than an icon, and the image view
			// is hidden.
			titleView.setText(title);
			titleView.setTypeface(tfStrong);
			titleView.setTextColor(colorIcon);
			textView.setText(text);
			textView.setTypeface(tfLight);
			textView.setTextColor(colorText);
			imageView.setVisibility(View.GONE);
		} else if (type == PropertyView.COUNTRY) {
			// A null title hides the title view, while an empty string still shows it.
			if (title == null) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setTypeface(tfLight);
				titleView.setText(title);
				titleView.setTextColor(colorText);
			}
			textView.setText(text);
			textView.setTypeface(tfLight);
			textView.setTextColor(colorText);
			
			// The flag loads through the shared ImageLoader instance from the URL UrlBuilder
			// builds for "Country" and countryId. The image view stays visible.
			ImageLoader.getInstance().displayImage(UrlBuilder.buildUrl(dba, "Country", countryId), imageView);
		}
				
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels for this context.
		lp.leftMargin= DIPtoPixel.convertDIPtoPIXEL(context,0);
		lp.topMargin = DIPtoPixel.convertDIPtoPIXEL(context,4);
		setLayoutParams(lp);
		addView(root);
	}
	
}
