/*
 * Draws one rounded NPS score cell showing its number, selected with a colorButton fill and
 * colorButtonText text, or unselected with a gray stroke and gray text. The full constructor sets
 * the number and font, starts the cell unselected and reports the score to the listener on click.
 */
package com.pelvifen.features.crm.screens.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;

public class NoteNPS extends LinearLayout {

    public interface NoteNPSListener {
        void onclick(int indexItemList);
    }

    private TextView tvNote = null;
    private LinearLayout llNoteNps = null;

    private int colorButton;
    private int colorButtonText;

    /**
     * The listener receives note itself, the shown number, rather than a position index; a null
     * listener makes clicks do nothing.
     */
    public NoteNPS(final Context context, final int note, int colorButton, int colorButtonText, DatabaseAccess databaseAccess, final NoteNPSListener noteNPSListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_rate_nps, this, true);

        this.colorButton = colorButton;
        this.colorButtonText = colorButtonText;

        llNoteNps = findViewById(R.id.ll_rate_nps);
        tvNote = findViewById(R.id.tv_rate);
        tvNote.setText(String.valueOf(note));
        tvNote.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));

        // Starts unselected; the cell never selects itself on click, so the caller must call
        // select().
        deselect();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noteNPSListener != null){
                    noteNPSListener.onclick(note);
                }
            }
        });
    }

    /**
     * Neither attribute constructor inflates the layout, which leaves tvNote and llNoteNps null,
     * so select() and deselect() need an instance from the full constructor.
     */
    public NoteNPS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteNPS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void select(){
        tvNote.setTextColor(colorButtonText);
        // Before API 16 only setBackgroundDrawable exists.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            llNoteNps.setBackgroundDrawable(bgSelected());
        }
        else {
            llNoteNps.setBackground(bgSelected());
        }
    }

    public void deselect(){
        tvNote.setTextColor(Color.parseColor("#A9ABAE"));
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            llNoteNps.setBackgroundDrawable(bgNotSelected());
        }
        else {
            llNoteNps.setBackground(bgNotSelected());
        }
    }

    public GradientDrawable bgNotSelected(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius of 90 is in pixels, not dip, so how round the cell looks depends on screen
        // density.
        gradientDrawable.setCornerRadius(90);
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        // The stroke width of 3 is in pixels, and the stroke color matches the text color that
        // deselect() sets.
        gradientDrawable.setStroke( 3, Color.parseColor("#A9ABAE")); //gray border
        return gradientDrawable;
    }

    public GradientDrawable bgSelected(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(90);
        gradientDrawable.setColor(colorButton);
        return gradientDrawable;
    }
}
