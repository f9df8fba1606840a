/*
 * Maps layouts and binding ids for data binding using tables that hold no layout entries, so view
 * lookups yield no generated binding. collectDependencies adds the base adapters mapper,
 * getLayoutId and convertBrIdToString read the two nested lookup tables, and both getDataBinder
 * overloads return null.
 */
package com.teltavio.qtmm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.strings.StringLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Holds no entries, so get returns its default 0 for any layoutId and the tag check in either
   * getDataBinder is never reached.
   */
  private static final SparseIntArray emptyIdArray = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // check if layoutId exists
    if(emptyIdArray.get(layoutId) > 0) {
       if(view.getTag() == null) {
         throw new RuntimeException(StringLookup.lookup("", ""));
       }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // check if layoutId exists
    if(emptyIdArray.get(layoutId) > 0) {
       if(views[0].getTag() == null) {
         throw new RuntimeException(StringLookup.lookup("", ""));
       }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // Unknown tags map to 0; layoutIds is empty, so every non-null tag does too.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only key stored in brNames.
    String tmpVal = BrIdLookup.brNames.get(localId);
    return tmpVal;
  }

  private static class BrIdLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, StringLookup.lookup("", ""));
    };
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);;
  }
}
