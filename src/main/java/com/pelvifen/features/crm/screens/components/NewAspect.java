/*
 * Draws one cell of a five-cell rating bar and switches it between a selected and an unselected
 * look. The full constructor inflates the cell and turns the zero-based index it receives into a
 * one-based position in note. It shows either an emoji image or the position number, then starts
 * unselected by calling deselect(). select() and deselect() switch on that position: cell 1 uses
 * left-rounded drawables, cell 5 right-rounded ones and cells 2 to 4 square ones, while cells 2
 * and 4 also show the top and bottom lines and clear or restore the inner padding. A click only
 * reports the list and item indices to the listener; nothing here selects the cell on click.
 */
package com.pelvifen.features.crm.screens.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;

/**
 * A rating cell whose look depends on its position in the bar and on whether it shows an emoji or
 * a number; everything is fixed in the full constructor except the selection, which is only
 * applied to the views and never stored in a field.
 */
public class NewAspect extends LinearLayout {

    /**
     * Callback for a click on a cell; it receives the indexList and indexItemList given to the
     * constructor, not the one-based note.
     */
    public interface AspectNoteListener{
        void onclick(int indexList, int indexAspectRate);
    }

    private ImageView ivNote = null;
    private TextView tvNote = null;
    private View rowTop = null;
    private View rowBottom = null;
    private LinearLayout bgNote = null;
    private LinearLayout llPaddingBg = null;
    /**
     * Left, top, right and bottom padding of llPaddingBg as inflated, kept so deselect() can put
     * back what select() clears for cells 2 and 4.
     */
    private int[] paddingBg;

    /**
     * Chooses the emoji image over the number text; in emoji mode the selected fill is
     * transparent, so the filled or empty image alone marks the selection.
     */
    private boolean showEmoji = false;

    private int colorButton;
    private int colorButtonText;
    /**
     * Context from the full constructor, used for dip conversion and the border drawables; the two
     * attribute constructors leave it null.
     */
    private Context context;

    /**
     * One-based position from 1 to 5 that picks the switch case in select() and deselect(); any
     * other value matches no case, so backgrounds and images stay as they are.
     */
    private int note;

    /**
     * Neither attribute constructor inflates the layout or finds the child views, so every view
     * field stays null and select() or deselect() would fail on such an instance; only the full
     * constructor yields a usable cell.
     */
    public NewAspect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewAspect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * note is zero-based, colorButton and colorButtonText color a selected numeric cell, and
     * indexList with indexItemList are passed back unchanged on click. databaseAccess is read only
     * to look up the main font, and only when showEmoji is false.
     */
    public NewAspect(final Context context, DatabaseAccess databaseAccess, final int note, int colorButton, int colorButtonText,  int indexList, final int indexItemList, final AspectNoteListener aspectNoteListener, boolean showEmoji) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, so the findViewById calls below search this
        // cell's own children.
        inflater.inflate(R.layout.layout_rate_aspect, this, true);

        this.context = context;
        // Shifts to one-based: index 0 becomes position 1 with left-rounded corners, index 4
        // becomes 5 with right-rounded ones, and the number text shows this shifted value.
        this.note = note+1;
        this.colorButton = colorButton;
        this.colorButtonText = colorButtonText;
        this.showEmoji = showEmoji;

        ivNote = findViewById(R.id.iv_rate_aspect);
        tvNote = findViewById(R.id.tv_rate_aspect);

        rowTop = findViewById(R.id.view_top_line);
        rowBottom = findViewById(R.id.view_bottom_line);
        bgNote = findViewById(R.id.bg_rate_aspect);
        llPaddingBg = findViewById(R.id.ll_padding_bg);
        // Must be read before the first select(), since select() sets this padding to zero for
        // cells 2 and 4 and deselect() restores it from these saved values.
        paddingBg = new int[]{llPaddingBg.getPaddingLeft(), llPaddingBg.getPaddingTop(), llPaddingBg.getPaddingRight(), llPaddingBg.getPaddingBottom()};

        // Only the chosen view is made visible here; the other keeps whatever visibility the
        // layout gives it.
        if (this.showEmoji){
            ivNote.setVisibility(View.VISIBLE);
        } else {
            tvNote.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));
            tvNote.setText(String.valueOf(this.note));
            tvNote.setVisibility(View.VISIBLE);
        }
        // Sets the initial unselected look, including the outer border for cells 1, 3 and 5, which
        // select() never changes.
        deselect();

        // A null listener makes clicks do nothing; the caller decides which cell to select.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(aspectNoteListener != null){
                    aspectNoteListener.onclick(indexList, indexItemList);
                }
            }
        });
    }

    /**
     * Outer background for cell 3 when unselected: a transparent fill with a stroke 3 pixels wide;
     * the width is in pixels, not dip.
     */
    public GradientDrawable bgNotSelected(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        gradientDrawable.setStroke( 3, Color.parseColor("#FFD1D2D4")); //light gray border with full opacity
        return gradientDrawable;
    }

    /**
     * Inner background for cell 1; setCornerRadii takes four x and y pairs in the order top-left,
     * top-right, bottom-right, bottom-left, so only the first and last pairs get 10 dip converted
     * to pixels.
     */
    public GradientDrawable selectFirst(int color){
        GradientDrawable radiusDrawable = new GradientDrawable();
        // rounded on the left side only
        radiusDrawable.setCornerRadii(new float[]{
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10),
                0, 0,
                0, 0,
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10)
        });
        // select() passes colorButton for a numeric cell and Color.TRANSPARENT for an emoji cell.
        radiusDrawable.setColor(color);
        return radiusDrawable;
    }

    /**
     * Same left-rounded shape as selectFirst with a transparent fill, used by deselect() for cell
     * 1.
     */
    public GradientDrawable deselectFirst(){
        GradientDrawable radiusDrawable = new GradientDrawable();
        radiusDrawable.setCornerRadii(new float[]{
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10),
                0, 0,
                0, 0,
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10)
        });
        radiusDrawable.setColor(Color.parseColor("#00000000"));
        return radiusDrawable;
    }

    /**
     * Plain rectangle without rounded corners; select() uses it for cells 2, 3 and 4.
     */
    public GradientDrawable selectSecondOrThird(int color){
        GradientDrawable radiusDrawable = new GradientDrawable();
        radiusDrawable.setColor(color);
        return radiusDrawable;
    }

    /**
     * Transparent rectangle that deselect() uses for cells 2, 3 and 4.
     */
    public GradientDrawable deselectSecondOrThird(){
        GradientDrawable radiusDrawable = new GradientDrawable();
        radiusDrawable.setColor(Color.parseColor("#00000000"));
        return radiusDrawable;
    }

    /**
     * Inner background for cell 5; the radii go to the top-right and bottom-right pairs, the
     * second and third in setCornerRadii order.
     */
    public GradientDrawable selectLast(int color){
        GradientDrawable radiusDrawable = new GradientDrawable();
        // rounded on the right side only
        radiusDrawable.setCornerRadii(new float[]{
                0, 0,
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10),
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10),
                0, 0
        });
        radiusDrawable.setColor(color);
        return radiusDrawable;
    }

    /**
     * Transparent counterpart of selectLast, used by deselect() for cell 5.
     */
    public GradientDrawable deselectLast(){
        GradientDrawable radiusDrawable = new GradientDrawable();
        radiusDrawable.setCornerRadii(new float[]{
                0, 0,
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10),
                DIPtoPixel.convertDIPtoPIXEL(context, 10), DIPtoPixel.convertDIPtoPIXEL(context, 10),
                0, 0
        });
        radiusDrawable.setColor(Color.parseColor("#00000000"));
        return radiusDrawable;
    }

    /**
     * Applies the selected look by replacing only bgNote's inner background and then swapping in
     * the filled emoji image or recoloring the number. For example, a numeric cell with note 2
     * shows the top and bottom lines, drops llPaddingBg's padding to zero and fills a square
     * rectangle with colorButton.
     */
    public void select(){
        // Before API 16 (Jelly Bean) View.setBackground does not exist, so this branch uses
        // setBackgroundDrawable; both branches hold the same cases, so a change to one case
        // belongs in both.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            switch (note){
                case 1:{
                    if (showEmoji){
                        bgNote.setBackgroundDrawable(selectFirst(Color.TRANSPARENT));
                        // Extra-large screens take the 100px images and every other size class the
                        // 70px ones; the mask keeps only the size bits of screenLayout.
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_1_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_1_filled_70px);
                        }
                    } else {
                        bgNote.setBackgroundDrawable(selectFirst(colorButton));
                    }
                }
                break;

                // Only cells 2 and 4 touch the lines and the padding; cells 1, 3 and 5 leave them
                // as they are.
                case 2:{
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(0,0,0,0);

                    if (showEmoji){
                        bgNote.setBackgroundDrawable(selectSecondOrThird(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_2_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_2_filled_70px);
                        }
                    } else {
                        bgNote.setBackgroundDrawable(selectSecondOrThird(colorButton));
                    }
                }
                break;

                // Cell 3 changes only the inner fill and the image.
                case 3:{
                    if (showEmoji){
                        bgNote.setBackgroundDrawable(selectSecondOrThird(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_3_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_3_filled_70px);
                        }
                    } else {
                        bgNote.setBackgroundDrawable(selectSecondOrThird(colorButton));
                    }
                }
                break;

                case 4:{
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(0,0,0,0);

                    if (showEmoji){
                        bgNote.setBackgroundDrawable(selectSecondOrThird(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_4_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_4_filled_70px);
                        }
                    } else {
                        bgNote.setBackgroundDrawable(selectSecondOrThird(colorButton));
                    }
                }
                break;

                case 5:{
                    if (showEmoji){
                        bgNote.setBackgroundDrawable(selectLast(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_5_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_5_filled_70px);
                        }
                    } else {
                        bgNote.setBackgroundDrawable(selectLast(colorButton));
                    }
                }
                break;
            }
        }
        else {
            // Same cases as the branch above, using setBackground.
            switch (note){
                case 1:{
                    if (showEmoji){
                        bgNote.setBackground(selectFirst(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_1_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_1_filled_70px);
                        }
                    } else {
                        bgNote.setBackground(selectFirst(colorButton));
                    }
                }
                break;

                case 2:{
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(0,0,0,0);

                    if (showEmoji){
                        bgNote.setBackground(selectSecondOrThird(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_2_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_2_filled_70px);
                        }
                    } else {
                        bgNote.setBackground(selectSecondOrThird(colorButton));
                    }
                }
                break;

                case 3:{
                    if (showEmoji){
                        bgNote.setBackground(selectSecondOrThird(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_3_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_3_filled_70px);
                        }
                    } else {
                        bgNote.setBackground(selectSecondOrThird(colorButton));
                    }

                }
                break;

                case 4:{
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(0,0,0,0);

                    if (showEmoji){
                        bgNote.setBackground(selectSecondOrThird(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_4_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_4_filled_70px);
                        }
                    } else {
                        bgNote.setBackground(selectSecondOrThird(colorButton));
                    }

                }
                break;

                case 5:{
                    if (showEmoji){
                        bgNote.setBackground(selectLast(Color.TRANSPARENT));
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_5_filled_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_5_filled_70px);
                        }
                    } else {
                        bgNote.setBackground(selectLast(colorButton));
                    }
                }
                break;
            }
        }

        // In emoji mode the number text is not shown, so its color is left alone; this line runs
        // even when note matched no case.
        if (!showEmoji) {
            tvNote.setTextColor(colorButtonText);
        }
    }

    /**
     * Restores the unselected look. Positions 1 and 5 set this view's background to the left or
     * right border drawable, and position 3 sets it to the gray stroke. Positions 2 and 4 keep
     * their current outer background, show the top and bottom lines and restore the padding.
     */
    public void deselect(){
        // Chooses the background setter by API level as select() does; the outer background set
        // here for cells 1, 3 and 5 is the one that stays while the cell is selected.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            switch (note){
                // Cell 1 gets the left border resource outside and the transparent left-rounded
                // shape inside, then the empty emoji image.
                case 1:{
                    setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rate_aspect_left));
                    bgNote.setBackgroundDrawable(deselectFirst());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_1_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_1_empty_70px);
                        }
                    }
                }
                break;

                case 2:{
                    // The lines are shown and llPaddingBg's padding, cleared by select(), is
                    // restored to its inflated values.
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(paddingBg[0], paddingBg[1], paddingBg[2], paddingBg[3]);
                    bgNote.setBackgroundDrawable(deselectSecondOrThird());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_2_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_2_empty_70px);
                        }
                    }
                }
                break;

                case 3:{
                    // Cell 3 draws its own 3-pixel stroke instead of using a border resource.
                    setBackgroundDrawable(bgNotSelected());
                    bgNote.setBackgroundDrawable(deselectSecondOrThird());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_3_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_3_empty_70px);
                        }
                    }
                }
                break;
                case 4:{
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(paddingBg[0], paddingBg[1], paddingBg[2], paddingBg[3]);
                    bgNote.setBackgroundDrawable(deselectSecondOrThird());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_4_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_4_empty_70px);
                        }
                    }
                }
                break;
                case 5:{
                    // Cell 5 mirrors cell 1 with the right border resource and the right-rounded
                    // shape.
                    setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rate_aspect_right));
                    bgNote.setBackgroundDrawable(deselectLast());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_5_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_5_empty_70px);
                        }
                    }
                }
                break;
            }
        }
        else {
            // Same cases as the branch above, using setBackground.
            switch (note){
                case 1:{
                    setBackground(context.getResources().getDrawable(R.drawable.border_rate_aspect_left));
                    bgNote.setBackground(deselectFirst());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_1_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_1_empty_70px);
                        }
                    }
                }
                break;

                case 2:{
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(paddingBg[0], paddingBg[1], paddingBg[2], paddingBg[3]);
                    bgNote.setBackground(deselectSecondOrThird());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_2_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_2_empty_70px);
                        }
                    }
                }
                break;

                case 3:{
                    setBackground(bgNotSelected());
                    bgNote.setBackground(deselectSecondOrThird());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_3_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_3_empty_70px);
                        }
                    }
                }
                break;

                case 4:{
                    rowTop.setVisibility(VISIBLE);
                    rowBottom.setVisibility(VISIBLE);
                    llPaddingBg.setPadding(paddingBg[0], paddingBg[1], paddingBg[2], paddingBg[3]);
                    bgNote.setBackground(deselectSecondOrThird());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_4_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_4_empty_70px);
                        }
                    }
                }
                break;
                case 5:{
                    setBackground(context.getResources().getDrawable(R.drawable.border_rate_aspect_right));
                    bgNote.setBackground(deselectLast());
                    if (showEmoji){
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            ivNote.setImageResource(R.drawable.rate_5_empty_100px);
                        } else {
                            ivNote.setImageResource(R.drawable.rate_5_empty_70px);
                        }
                    }
                }
                break;
            }
        }

        // Numeric cells go back to the same color value as the stroke in bgNotSelected.
        if (!showEmoji) {
            tvNote.setTextColor(Color.parseColor("#FFD1D2D4"));
        }
    }
}
