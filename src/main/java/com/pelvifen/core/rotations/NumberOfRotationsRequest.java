/*
 * Counts the ordered units on a tab whose barcodes belong to a rotation and reports the count to a
 * listener. request() takes one of three paths: seller mode reports 1 at once, a null tab reports
 * 0, and otherwise OrderHistory fetches the bill map. That map is flattened into items and matched
 * against rotations, which are loaded from the database once and then kept. The listener must be
 * set before request(), or every result is dropped.
 */
package com.pelvifen.core.rotations;

import android.content.Context;
import android.os.Handler;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.lanlelor.domain.CodesRotations;
import com.pelvifen.lanlelor.domain.Rotations;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.IVisualizeBillMap;
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap;
import com.j256.ormlite.misc.TransactionManager;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;

public class NumberOfRotationsRequest {

    /**
     * Weak references do not keep the database access or context alive, so get() can return null;
     * the try blocks in request() and searchRotations catch the resulting exceptions.
     */
    private final WeakReference<DatabaseAccess> dba;
    private final WeakReference<Context> context;
    private NumberOfRotationsListener listener;
    private final Tab tab;
    /**
     * Filled on the first search and reused by later searches on this instance, so rotations
     * changed in the database after that are not seen.
     */
    private List<Rotations> lRotations;
    private Users user;
    private final Handler mHandler;

    public NumberOfRotationsRequest(final DatabaseAccess dba, Context context, Tab tab) {
        this.dba = new WeakReference<>(dba);
        this.context = new WeakReference<>(context);
        this.tab = tab;
        // The no-argument Handler binds to the constructing thread's Looper, so that thread must
        // have one, and matched results are delivered there.
        mHandler = new Handler();
        // Any failure is only printed and leaves user null.
        try {
            this.user = dba.getUser();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void request(){
        if (UserMode.isSellerMode(context.get())) {
            if (listener != null) {
                // The seller and no-tab results are delivered at once on the calling thread, with
                // no ids or list, not through mHandler.
                listener.onNumberOfRotationsResult(1,null,null, null);
            }
        } else if (tab == null) {
            if (listener != null) {
                listener.onNumberOfRotationsResult(0,null,null, null);
            }
        } else {
            try {
                OrderHistory orderHistory = new OrderHistory(context.get(), dba.get(), tab);
                // The callback flattens the map and searches it; searchRotations posts its result
                // through mHandler.
                orderHistory.getHistory(map -> {
                    List<VisualizeBillItemMap> lVisualize = getVisualizeBillItemMapList(map);
                    searchRotations(lVisualize);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building OrderHistory or requesting history reports a count of
                // 0.
                if (listener != null) {
                    listener.onNumberOfRotationsResult(0,null,null, null);
                }
            }
        }
    }

    private void searchRotations(List<VisualizeBillItemMap> lVisualize) {

        // The values are held in one-element arrays so the loops can change them while the
        // Runnable below still captures final references.
        final int[] counter = {0};
        final Integer[] rotationId = {null};
        final Integer[] activeRotationId = {null};
        List<Rotations> selectedRotations = new ArrayList<>();
        // A null list skips matching but still posts 0, null ids and an empty list.
        if (lVisualize != null) {
            if (lRotations == null) {
                lRotations = getLocalRotations();
            }

            // Every rotation is checked against every bill item and every code. An item matching
            // codes in two rotations is counted for both, and both ids end as the id of the last
            // match found.
            for (Rotations rorations : lRotations) {
                for (VisualizeBillItemMap vbim: lVisualize) {
                    try {
                        for (int rCodes = 0; rCodes < rorations.getCodesRotations().size(); rCodes++) {
                            try {
                                // Refresh reloads the code row from the database before its
                                // barcode is compared. A failed refresh is printed, and the
                                // comparison still runs on the object as it is.
                                dba.get().getDatabaseHelper().getCodesRotationsDao().refresh(rorations.getCodesRotations().get(rCodes));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (rorations.getCodesRotations().get(rCodes).getBarcode().equals(vbim.getBarcode())) {
                                // one entry per ordered unit
                                int quant = (int) vbim.getQuantity();
                                // If the quantity has a fraction, the int cast drops it, so 2.5
                                // adds two entries; zero or a negative quantity adds none.
                                for (int i = 0; i < quant; i++) {
                                    selectedRotations.add(rorations);
                                }
                                counter[0] += vbim.getQuantity();
                                rotationId[0] = rorations.getId();
                                activeRotationId[0] = rorations.getId();
                            }
                        }
                    }
                    catch (NullPointerException ex) {
                        ex.printStackTrace();

                    }
                }
            }
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNumberOfRotationsResult(counter[0], rotationId[0], activeRotationId[0], selectedRotations);
                }
            }
        });
    }

    /**
     * Reads all rotations inside an ORMLite transaction. A failure inside call() or in the
     * transaction itself is printed and leaves an empty list.
     */
    private List<Rotations> getLocalRotations(){
        List<Rotations> lRotations = new ArrayList<>();
        try {
            lRotations = TransactionManager.callInTransaction(dba.get().getConnectionSource(), new Callable<List<Rotations>>() {
                List<Rotations> list = new ArrayList<>();
                @Override
                public List<Rotations> call() {
                    try {
                        list = dba.get().getRotations();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return list;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lRotations;
    }

    public void setNumberOfRotationsListener(NumberOfRotationsListener listener) {
        this.listener = listener;
    }

    public interface NumberOfRotationsListener {
        /**
         * size is the matched unit count (or 1 or 0 on the short paths), both ids are the last
         * matched rotation, and selectedRotations holds one entry per unit.
         */
        void onNumberOfRotationsResult(int size,
                                       Integer rotationId,
                                       Integer activeRotationId,
                                       List<Rotations> selectedRotations);
    }

    /**
     * Each pair adds its first item, followed by every item in its second list, so nested items
     * are matched against rotation barcodes too.
     */
    private List<VisualizeBillItemMap> getVisualizeBillItemMapList(IVisualizeBillMap billMap){
        List<VisualizeBillItemMap> list = new ArrayList<>();

        for (Pair<VisualizeBillItemMap,List<VisualizeBillItemMap>> pair : billMap.getItems()) {
            list.add(pair.getFirst());
            list.addAll(pair.getSecond());
        }

        return list;
    }
}
