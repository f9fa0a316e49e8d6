package com.solvaro.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface. <p> Adapter provides data and views for wheel items.
 */

public interface WheelViewAdapter {
    
    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an item at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file.
     * 
     * @param index the position of the item within the adapter's data set
     * @param cachedView a View that can be used
     * @param parent the parent View that this view will eventually be attached to
     * @return A View corresponding to the item at the specified position that can be obtained by
     *         method such as {@link View#findViewById(int)}. If you wish, this view can be given
     *         tags.
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Get a View that can be shown when the wheel is scrolling.
     * 
     * @param cachedView a View that can be used
     * @param parent the parent View that this view will eventually be attached to
     * @return A View that can be shown on a wheel when it's scrolling
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
}
