package com.dalveren.addon.commonerrorhandler.impl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.addon.commonerrorhandler.impl.databinding.ActionBarReportIssueLayoutBinding;
import com.dalveren.addon.commonerrorhandler.impl.databinding.FragmentNetworkAnalysingBinding;
import com.dalveren.addon.commonerrorhandler.impl.databinding.FragmentNetworkResultBinding;
import com.dalveren.addon.commonerrorhandler.impl.databinding.FragmentNoNetworkBinding;
import com.dalveren.addon.commonerrorhandler.impl.databinding.IssueReportLayoutBinding;
import com.dalveren.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's five layouts to their binding classes. Every id here must match an entry in
 * both lookup tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIONBARREPORTISSUELAYOUT = 1;

  private static final int LAYOUT_FRAGMENTNETWORKANALYSING = 2;

  private static final int LAYOUT_FRAGMENTNETWORKRESULT = 3;

  private static final int LAYOUT_FRAGMENTNONETWORK = 4;

  private static final int LAYOUT_ISSUEREPORTLAYOUT = 5;

  /**
   * SparseIntArray.get returns 0 for unknown ids, so the internal codes start at 1 and 0 means the
   * layout is not from this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar_report_issue_layout, LAYOUT_ACTIONBARREPORTISSUELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_network_analysing, LAYOUT_FRAGMENTNETWORKANALYSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_network_result, LAYOUT_FRAGMENTNETWORKRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_network, LAYOUT_FRAGMENTNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issue_report_layout, LAYOUT_ISSUEREPORTLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is registered as a dependency, so layouts from that library resolve
    // alongside these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id not in this table returns null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout inflated without its binding tag cannot be bound, so this fails loudly.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARREPORTISSUELAYOUT: {
          // Only the "_0" tag variant is accepted. Any other tag on a known layout throws instead
          // of returning null.
          if("layout/action_bar_report_issue_layout_0".equals(tag)) {
            return new ActionBarReportIssueLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for action_bar_report_issue_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNETWORKANALYSING: {
          if("layout/fragment_network_analysing_0".equals(tag)) {
            return new FragmentNetworkAnalysingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_network_analysing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNETWORKRESULT: {
          if("layout/fragment_network_result_0".equals(tag)) {
            return new FragmentNetworkResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_network_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNONETWORK: {
          if("layout/fragment_no_network_0".equals(tag)) {
            return new FragmentNoNetworkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_ISSUEREPORTLAYOUT: {
          if("layout/issue_report_layout_0".equals(tag)) {
            return new IssueReportLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for issue_report_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts this only checks that the first view has a tag. No multi-view binding is
    // ever built, so the result is always null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 both for null and for tags not in the table, so 0 means unknown.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all". Any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The keys must equal the tag strings checked in getDataBinder, or lookups by tag and by id
   * disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/action_bar_report_issue_layout_0", R.layout.action_bar_report_issue_layout);
      sKeys.put("layout/fragment_network_analysing_0", R.layout.fragment_network_analysing);
      sKeys.put("layout/fragment_network_result_0", R.layout.fragment_network_result);
      sKeys.put("layout/fragment_no_network_0", R.layout.fragment_no_network);
      sKeys.put("layout/issue_report_layout_0", R.layout.issue_report_layout);
    }
  }
}
