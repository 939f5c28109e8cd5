/*
 * Shows one step of a combo order at a time, either as meal rows in a RecyclerView or as a
 * scrollable column of a header and choice rows. A host creates it through newInstance with the
 * step list, database access and a listener. It then drives the fragment with showStepContent and
 * the check, uncheck, increment and decrement methods. Taps on rows go out through inner listeners
 * to the host's OverviewFragmentListener, and the host sends commands back. actionsList holds the
 * choice rows of the step on screen in choice order, and absolutePosition records which step that
 * is.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.ComboListMenuMealPrices;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.features.combo.adapter.OverviewAdapter;
import com.pelvifen.features.combo.adapter.OverviewAdapterItem;

import java.util.ArrayList;
import java.util.List;

public class OverviewFragment extends Fragment {

    private LinearLayout llList = null;
    private LinearLayout llHeader = null;
    private List<Step> stepList;
    private DatabaseAccess dba;
    private OverviewFragmentListener overviewFragmentListener = null;
    private MenuMealItemOverview.MenuMealItemOverviewListener menuMealItemOverviewListener = null;
	private SelectionItemOverviewListener selectionItemOverviewListener = null;
	private Typeface tfStrong= null;
	private Typeface tfLight = null;
	private Handler handler;
	private int colorButton;
	private int colorButtonText;
	private MenuMeals menuMealsMain = null;
	private ScrollView svList = null;
	/**
	 * While true, row events and the load-finished call are not passed on to the host.
	 */
	private boolean inTransition = false;
	private Combos combo;
	/**
	 * Index into stepList of the step currently shown; it is set at the end of changeContent.
	 */
	private int absolutePosition;
	
	private RecyclerView recyclerView;
    /**
     * Choice rows of the step on screen, added in choice order, so a position from the host maps
     * straight to its row. It is cleared whenever a step is rebuilt, and meal steps leave it
     * empty.
     */
    private List<SelectionItemOverviewActions> actionsList = new ArrayList<>();


    /**
     * Use this instead of the no-argument constructor, since onCreateView and changeContent read
     * these fields. The listener must be non-null for any step to be shown.
     */
    public static OverviewFragment newInstance(Combos combo, List<Step> stepList, DatabaseAccess dba, Typeface tfLight, Typeface tfStrong,
                                               OverviewFragmentListener overviewFragmentListener, Handler handler,
                                               int colorButton, int colorButtonText, MenuMeals menuMealsMain) {
        OverviewFragment overviewFragment = new OverviewFragment();
        overviewFragment.stepList = stepList;
        overviewFragment.dba = dba;
        overviewFragment.overviewFragmentListener = overviewFragmentListener;
        overviewFragment.tfLight = tfLight;
        overviewFragment.tfStrong = tfStrong;
        overviewFragment.handler = handler;
        overviewFragment.colorButton = colorButton;
        overviewFragment.colorButtonText = colorButtonText;
        overviewFragment.menuMealsMain = menuMealsMain;
        overviewFragment.combo = combo;
        return overviewFragment;
    }

    public OverviewFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {       
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        
        // The row listeners wrap the host listener, so each event is passed on only when a host is
        // set and no transition is running.
        menuMealItemOverviewListener = new MenuMealItemOverview.MenuMealItemOverviewListener() {
			@Override
			public void onMenuMealItemSelected(int nFatherClicked, int positionClicked) {
				if (overviewFragmentListener != null && !inTransition) {
					overviewFragmentListener.onMenuMealItemSelected(nFatherClicked, positionClicked);
				}
			}
		};
		
		selectionItemOverviewListener = new SelectionItemOverviewListener() {
			
			@Override
			public void onSelectionItemChecked(int nFatherClicked, String title) {
				if (overviewFragmentListener != null && !inTransition) {
					overviewFragmentListener.onSelectionItemChecked(nFatherClicked, title);
				}
			}

			@Override
			public void onSelectionItemUnchecked(int nFatherClicked) {
				if (overviewFragmentListener != null && !inTransition) {
					overviewFragmentListener.onSelectionItemUnchecked(nFatherClicked);
				}
			}

			@Override
			public void onSelectionItemIncrement(int nFatherClicked) {
				if (overviewFragmentListener != null && !inTransition) {
					overviewFragmentListener.onSelectionItemIncrement(nFatherClicked);
				}
			}

			@Override
			public void onSelectionItemDecrement(int nFatherClicked) {
				if (overviewFragmentListener != null && !inTransition) {
					overviewFragmentListener.onSelectionItemDecrement(nFatherClicked);
				}
			}
			
		};
        
        llHeader = (LinearLayout) view.findViewById(R.id.ll_header);
        llList = (LinearLayout) view.findViewById(R.id.ll_list);
        svList = (ScrollView) view.findViewById(R.id.sv_list);
		recyclerView = view.findViewById(R.id.recycler_view);
        
        // The main product header is added once here; changeContent only toggles its visibility
        // for each step.
        if (menuMealsMain != null) {
			MainProductStepHeader mainProductStepHeader = new MainProductStepHeader(getContext(), tfStrong, tfLight, menuMealsMain, dba, handler, handler);
			llHeader.addView(mainProductStepHeader);
		}
        
        // The first step is shown at once. With a null or empty step list nothing is built, but
        // onLoadFinish still fires.
        if (stepList != null && stepList.size() > 0) {
        	absolutePosition = 0;
			showStepContent(0, 0);
		}

        if (overviewFragmentListener != null && !inTransition) {
			overviewFragmentListener.onLoadFinish();
		}

        return view;
    }
    
    /**
     * Callbacks to the host. Row events carry the step index and the row position or title,
     * onTransitionFinish receives the index of the step now shown, and onLoadFinish runs once the
     * view is built.
     */
    public interface OverviewFragmentListener {
        void onMenuMealItemSelected(int nFatherClicked, int positionClicked);
        void onTransitionFinish(int nFatherClicked);
        void onLoadFinish();
        void onSelectionItemChecked(int nFatherClicked, String title);
		void onSelectionItemUnchecked(int nFatherClicked);
		void onSelectionItemIncrement(int nFatherClicked);
		void onSelectionItemDecrement(int nFatherClicked);
    }

    /**
     * positionClicked is not used here.
     */
    public void showStepContent(int nFather, int positionClicked){
		animation(nFather);
	}
    
    public void animation(int nFatherClicked) {
		changeContent(nFatherClicked);
		// changeContent has just set absolutePosition to nFatherClicked, so the host hears the new
		// step index; overviewFragmentListener must be set before this runs.
		overviewFragmentListener.onTransitionFinish(absolutePosition);
	}
	
	/**
	 * Rebuilds the content for step nFatherClicked. Meal steps fill the RecyclerView and hide the
	 * ScrollView, while choice steps do the reverse and fill a fresh vertical LinearLayout. A step
	 * type that matches no branch leaves both views as they were, and an empty layout is added.
	 */
	public void changeContent(int nFatherClicked) {
		llList.removeAllViews();
		Context context = getContext();
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		// The main product header is visible only for main-product choice steps.
		if(stepList.get(nFatherClicked).type==ComboControl.TYPE_CHOICES_MAIN_SINGLE || stepList.get(nFatherClicked).type==ComboControl.TYPE_CHOICES_MAIN_MULTIPLE)
		{
			llHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			llHeader.setVisibility(View.GONE);
		}
		if ( stepList.get(nFatherClicked).type == ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN ) {

		    List<MenuMeals> menuMealsCombo = new ArrayList<>();
		    List<ComboListMenuMealPrices> clmmpCombo = new ArrayList<>();
		    List<Boolean> hiddenList = new ArrayList<>();

		    MenuMeals menuMeals;
            // Unavailable meals and failed lookups are removed from the step's own clmmpList, so
            // they stay out on later visits; i-- keeps the loop from skipping the next entry. With
            // [A, B, C] and B unavailable, B is removed at i=1, i drops to 0, and the loop's
            // increment brings it back to 1, which now holds C.
            for (int i = 0; i < stepList.get(nFatherClicked).clmmpList.size(); i++) {
                ComboListMenuMealPrices clmmp = stepList.get(nFatherClicked).clmmpList.get(i);
                menuMeals = null;
                try {
                    menuMeals = dba.getMenuMealById(clmmp.getMenuMealPrice().getMenuMeal().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The three lists grow together, so index i in each refers to the same meal.
                if( menuMeals != null && menuMeals.isAvailable() ) {
                    menuMealsCombo.add(menuMeals);
                    clmmpCombo.add(clmmp);
                    hiddenList.add( clmmp.isHidden() );
                } else {
                    stepList.get(nFatherClicked).clmmpList.remove(i);
                    i--;
                }
            }

			// Meal steps have no selection rows, so the check, uncheck, increment and decrement
			// calls find nothing here; the resulting index errors are caught and logged.
			actionsList.clear();
			List<OverviewAdapterItem> itemsList = new ArrayList<>();
			// Item 0 is the step header, so meal rows start at adapter position 1, while rowNumber
			// counts from 0.
			itemsList.add(new OverviewAdapterItem(stepList.get(nFatherClicked).title, stepList.get(nFatherClicked).required, stepList.get(nFatherClicked).maxQuant));

			for (int i = 0; i < menuMealsCombo.size(); i++) {

				MenuMeals nextMenuMeal = menuMealsCombo.get(i);
				Float itemPrice = clmmpCombo.get(i).getPrice();
				String title = null;

				// pizza combos show the item without its price name
                if(combo.getType()!=null && combo.getType().equalsIgnoreCase("PIzza"))
                {
                    title = null;
                } else {
                    title = clmmpCombo.get(i).getMenuMealPrice().getName(Language.getLang());
                }

				Boolean hidden = hiddenList.get(i);
				// After the removals above, clmmpList holds only the kept entries, so rowNumber is
				// also the index into the step's clmmpList.
				int rowNumber = i;

				OverviewAdapterItem item = new OverviewAdapterItem(title, nextMenuMeal, itemPrice, hidden, rowNumber);
				itemsList.add(item);
			}
            OverviewAdapter adapter = new OverviewAdapter(itemsList, getContext(), dba, tfLight, tfStrong, menuMealItemOverviewListener, stepList.get(nFatherClicked).canShowPlus, colorButton, colorButtonText);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setVisibility(View.VISIBLE);
            svList.setVisibility(View.GONE);
            
		} else if ( stepList.get(nFatherClicked).type == ComboControl.TYPE_CHOICES_MAIN_SINGLE || stepList.get(nFatherClicked).type == ComboControl.TYPE_CHOICES_COMBO_SINGLE) {

			if(recyclerView != null)
			{
				recyclerView.setVisibility(View.GONE);
			}

			svList.setVisibility(View.VISIBLE);
			actionsList.clear();
			//header
			HeaderItemOverview header = new HeaderItemOverview(getContext(), stepList.get(nFatherClicked).title, stepList.get(nFatherClicked).required, stepList.get(nFatherClicked).maxQuant, tfLight, tfStrong);
			ll.addView(header);

			//choices
			for (int i = 0; i < stepList.get(nFatherClicked).getChoicesList().size(); i++) {
				Choices choices = stepList.get(nFatherClicked).getChoicesList().get(i);
				
				// Single-choice steps also use multi-select rows. The last argument is true only
				// when the choice's group allows repeats and the step accepts more than one item.
				MultipleSelectionItemOverview selectionItem  = new MultipleSelectionItemOverview(getContext(), choices, choices.getName(Language.getLang()), choices.getPrice(), i, tfLight, tfStrong, selectionItemOverviewListener, stepList.get(nFatherClicked).getSelected(i), choices.isHidePrice(), stepList.get(nFatherClicked).getChoicesList().get(i).getChoiceGroup().isEnableRepeat() && stepList.get(nFatherClicked).maxQuant != 1);
				actionsList.add(selectionItem);
				ll.addView(selectionItem);
			}
		} else if ( stepList.get(nFatherClicked).type == ComboControl.TYPE_CHOICES_MAIN_MULTIPLE || stepList.get(nFatherClicked).type == ComboControl.TYPE_CHOICES_COMBO_MULTIPLE) {

			if(recyclerView != null)
			{
				recyclerView.setVisibility(View.GONE);
			}

			svList.setVisibility(View.VISIBLE);
			actionsList.clear();
			//header
			float headerSubtitle = stepList.get(nFatherClicked).enableRepeat ? stepList.get(nFatherClicked).maxQuant : stepList.get(nFatherClicked).getChoicesList().size();
			HeaderItemOverview header = new HeaderItemOverview(getContext(), stepList.get(nFatherClicked).title, stepList.get(nFatherClicked).required, headerSubtitle, tfLight, tfStrong);
			ll.addView(header);
			// A step needing exactly one pick uses unique-selection rows; every other limit uses
			// multi-select rows.
			if (stepList.get(nFatherClicked).maxQuant == 1 && stepList.get(nFatherClicked).required == 1) {
				for (int i = 0; i < stepList.get(nFatherClicked).getChoicesList().size(); i++) {
					Choices choices = stepList.get(nFatherClicked).getChoicesList().get(i);
					UniqueSelectionItemOverview selectionItem  = new UniqueSelectionItemOverview(getContext(), choices, choices.getName(Language.getLang()), choices.getPrice(), i, tfLight, tfStrong, selectionItemOverviewListener, stepList.get(nFatherClicked).getSelected(i), choices.isHidePrice());
					actionsList.add(selectionItem);
					ll.addView(selectionItem);
				}
			} else {
				for (int i = 0; i < stepList.get(nFatherClicked).getChoicesList().size(); i++) {
					Choices choices = stepList.get(nFatherClicked).getChoicesList().get(i);
					
					MultipleSelectionItemOverview selectionItem  = new MultipleSelectionItemOverview(getContext(), choices, choices.getName(Language.getLang()), choices.getPrice(), i, tfLight, tfStrong, selectionItemOverviewListener, stepList.get(nFatherClicked).getSelected(i), choices.isHidePrice(), stepList.get(nFatherClicked).getChoicesList().get(i).getChoiceGroup().isEnableRepeat() && stepList.get(nFatherClicked).maxQuant != 1);
					actionsList.add(selectionItem);
					ll.addView(selectionItem);
				}
				// Restores quantities already ordered. Each entry's positionListView indexes
				// actionsList, which matches choice order because the rows were added in that
				// order. quant is cast to int, which drops any fraction.
				for (int i = 0; i < stepList.get(nFatherClicked).orderedStepItemList.size(); i++) {
					int quant = (int) stepList.get(nFatherClicked).orderedStepItemList.get(i).quant;
					actionsList.get(stepList.get(nFatherClicked).orderedStepItemList.get(i).positionListView).setQuantity(quant);
				}
			}
		}

		// Scrolls back to the top so the new step starts at its first row.
		svList.fullScroll(ScrollView.FOCUS_UP);
		llList.addView(ll);
		absolutePosition = nFatherClicked;
	}

	/**
	 * Acts only when nFatherClick is the step on screen, since actionsList belongs to that step. A
	 * bad position throws inside the try and is only logged.
	 */
	public void checkSelectionItem(int nFatherClick, int sonPosition) {
		try {
			if (nFatherClick == absolutePosition) {
				actionsList.get(sonPosition).onCheck();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike checkSelectionItem, this compares no step index; position always refers to the step
	 * on screen.
	 */
	public void uncheckSelectionItem(int position) {
		try {
			actionsList.get(position).onUncheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one with no upper bound; limits such as maxQuant are not checked here.
	 */
	public void increment(int position) {
		try {
			int oldValue = actionsList.get(position).getQuantity();
			int newValue = oldValue + 1;
			actionsList.get(position).setQuantity(newValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void decrement(int position) {
		try {
			int oldValue = actionsList.get(position).getQuantity();
			int newValue = oldValue - 1;
			// The quantity never goes below 1: from 1, the result 0 is raised back to 1.
			if (newValue < 1) {
				newValue = 1;
			}
			actionsList.get(position).setQuantity(newValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
