/*
 * Connects layout resource ids and root-view tags to concrete binding classes for the AndroidX
 * data binding framework. getDataBinder turns a layout id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It switches on that index, checks the root view's tag and constructs
 * the matching binding. getLayoutId goes the other way, turning a tag string back into a resource
 * id through InnerLayoutIdLookup. convertBrIdToString names binding variables by numeric id, and
 * collectDependencies supplies two further mappers. All tables are static, filled once in static
 * initializers, and read by the methods afterwards.
 */
package com.solbeto.kefubao;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.databinding.ActivityCloudActivateLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCloudFileDownloadedManageLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCloudFileManageLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCloudFileSelectionLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCloudPowerManageLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCloudRecycleBinLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCloudSpaceManageLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCloudUploadManageLayoutBindingImpl;
import com.solbeto.kefubao.databinding.ActivityCreateFolderChatLayoutBindingImpl;
import com.solbeto.kefubao.databinding.AdapterCloudCapacityCombosItemLayoutBindingImpl;
import com.solbeto.kefubao.databinding.AdapterCloudDownloadTrafficCombosItemLayoutBindingImpl;
import com.solbeto.kefubao.databinding.AdapterCloudFileDownloadedItemLayoutBindingImpl;
import com.solbeto.kefubao.databinding.AdapterCloudFileItemLayoutBindingImpl;
import com.solbeto.kefubao.databinding.AdapterCloudFileRecycleBinItemLayoutBindingImpl;
import com.solbeto.kefubao.databinding.AdapterCloudPowerItemLayoutBindingImpl;
import com.solbeto.kefubao.databinding.AdapterCloudUploadItemLayoutBindingImpl;
import com.solbeto.kefubao.databinding.DialogCustomerNoteLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 17 and never use 0, because SparseIntArray.get returns 0 for a
   * missing key, so 0 is free to mean that a layout id does not belong to this table.
   */
  private static final int LAYOUT_ACTIVITYCLOUDACTIVATELAYOUT = 1;

  private static final int LAYOUT_ACTIVITYCLOUDFILEDOWNLOADEDMANAGELAYOUT = 2;

  private static final int LAYOUT_ACTIVITYCLOUDFILEMANAGELAYOUT = 3;

  private static final int LAYOUT_ACTIVITYCLOUDFILESELECTIONLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYCLOUDPOWERMANAGELAYOUT = 5;

  private static final int LAYOUT_ACTIVITYCLOUDRECYCLEBINLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYCLOUDSPACEMANAGELAYOUT = 7;

  private static final int LAYOUT_ACTIVITYCLOUDUPLOADMANAGELAYOUT = 8;

  private static final int LAYOUT_ACTIVITYCREATEFOLDERCHATLAYOUT = 9;

  private static final int LAYOUT_ADAPTERCLOUDCAPACITYCOMBOSITEMLAYOUT = 10;

  private static final int LAYOUT_ADAPTERCLOUDDOWNLOADTRAFFICCOMBOSITEMLAYOUT = 11;

  private static final int LAYOUT_ADAPTERCLOUDFILEDOWNLOADEDITEMLAYOUT = 12;

  private static final int LAYOUT_ADAPTERCLOUDFILEITEMLAYOUT = 13;

  private static final int LAYOUT_ADAPTERCLOUDFILERECYCLEBINITEMLAYOUT = 14;

  private static final int LAYOUT_ADAPTERCLOUDPOWERITEMLAYOUT = 15;

  private static final int LAYOUT_ADAPTERCLOUDUPLOADITEMLAYOUT = 16;

  private static final int LAYOUT_DIALOGCUSTOMERNOTELAYOUT = 17;

  /**
   * Keys are R.layout resource ids and values are the local indices above; the initial capacity of
   * 17 matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each layout needs four matching pieces: an entry here, a constant, a switch case and a tag
    // entry in InnerLayoutIdLookup. If the entry here is missing, getDataBinder gets index 0 and
    // returns null even when the rest exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_activate_layout, LAYOUT_ACTIVITYCLOUDACTIVATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_file_downloaded_manage_layout, LAYOUT_ACTIVITYCLOUDFILEDOWNLOADEDMANAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_file_manage_layout, LAYOUT_ACTIVITYCLOUDFILEMANAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_file_selection_layout, LAYOUT_ACTIVITYCLOUDFILESELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_power_manage_layout, LAYOUT_ACTIVITYCLOUDPOWERMANAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_recycle_bin_layout, LAYOUT_ACTIVITYCLOUDRECYCLEBINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_space_manage_layout, LAYOUT_ACTIVITYCLOUDSPACEMANAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_cloud_upload_manage_layout, LAYOUT_ACTIVITYCLOUDUPLOADMANAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.activity_create_folder_chat_layout, LAYOUT_ACTIVITYCREATEFOLDERCHATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.adapter_cloud_capacity_combos_item_layout, LAYOUT_ADAPTERCLOUDCAPACITYCOMBOSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.adapter_cloud_download_traffic_combos_item_layout, LAYOUT_ADAPTERCLOUDDOWNLOADTRAFFICCOMBOSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.adapter_cloud_file_downloaded_item_layout, LAYOUT_ADAPTERCLOUDFILEDOWNLOADEDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.adapter_cloud_file_item_layout, LAYOUT_ADAPTERCLOUDFILEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.adapter_cloud_file_recycle_bin_item_layout, LAYOUT_ADAPTERCLOUDFILERECYCLEBINITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.adapter_cloud_power_item_layout, LAYOUT_ADAPTERCLOUDPOWERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.adapter_cloud_upload_item_layout, LAYOUT_ADAPTERCLOUDUPLOADITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solbeto.kefubao.R.layout.dialog_customer_note_layout, LAYOUT_DIALOGCUSTOMERNOTELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table yields 0, so the whole switch is skipped and the method falls
    // through to return null without ever touching the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag cannot equal any expected string, so it is reported here with a generic message
      // before the per-layout checks run.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLOUDACTIVATELAYOUT: {
          // The literal's equals is called rather than the tag's, so a tag of any type is accepted
          // for comparison. For example, resource id activity_cloud_activate_layout maps to index
          // 1, and the tag "layout/activity_cloud_activate_layout_0" then leads to a new
          // ActivityCloudActivateLayoutBindingImpl.
          if ("layout/activity_cloud_activate_layout_0".equals(tag)) {
            return new ActivityCloudActivateLayoutBindingImpl(component, view);
          }
          // Once the layout id is known to this table, a tag with different text or of another
          // type is an error rather than a null result, and the message includes the tag actually
          // received.
          throw new IllegalArgumentException("The tag for activity_cloud_activate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDFILEDOWNLOADEDMANAGELAYOUT: {
          if ("layout/activity_cloud_file_downloaded_manage_layout_0".equals(tag)) {
            return new ActivityCloudFileDownloadedManageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_file_downloaded_manage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDFILEMANAGELAYOUT: {
          if ("layout/activity_cloud_file_manage_layout_0".equals(tag)) {
            return new ActivityCloudFileManageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_file_manage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDFILESELECTIONLAYOUT: {
          if ("layout/activity_cloud_file_selection_layout_0".equals(tag)) {
            return new ActivityCloudFileSelectionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_file_selection_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDPOWERMANAGELAYOUT: {
          if ("layout/activity_cloud_power_manage_layout_0".equals(tag)) {
            return new ActivityCloudPowerManageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_power_manage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDRECYCLEBINLAYOUT: {
          if ("layout/activity_cloud_recycle_bin_layout_0".equals(tag)) {
            return new ActivityCloudRecycleBinLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_recycle_bin_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDSPACEMANAGELAYOUT: {
          if ("layout/activity_cloud_space_manage_layout_0".equals(tag)) {
            return new ActivityCloudSpaceManageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_space_manage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOUDUPLOADMANAGELAYOUT: {
          if ("layout/activity_cloud_upload_manage_layout_0".equals(tag)) {
            return new ActivityCloudUploadManageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_upload_manage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEFOLDERCHATLAYOUT: {
          if ("layout/activity_create_folder_chat_layout_0".equals(tag)) {
            return new ActivityCreateFolderChatLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_folder_chat_layout is invalid. Received: " + tag);
        }
        // Item layouts follow the same pattern as the screen layouts above: an exact tag match
        // builds the binding, and anything else throws.
        case  LAYOUT_ADAPTERCLOUDCAPACITYCOMBOSITEMLAYOUT: {
          if ("layout/adapter_cloud_capacity_combos_item_layout_0".equals(tag)) {
            return new AdapterCloudCapacityCombosItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cloud_capacity_combos_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLOUDDOWNLOADTRAFFICCOMBOSITEMLAYOUT: {
          if ("layout/adapter_cloud_download_traffic_combos_item_layout_0".equals(tag)) {
            return new AdapterCloudDownloadTrafficCombosItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cloud_download_traffic_combos_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLOUDFILEDOWNLOADEDITEMLAYOUT: {
          if ("layout/adapter_cloud_file_downloaded_item_layout_0".equals(tag)) {
            return new AdapterCloudFileDownloadedItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cloud_file_downloaded_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLOUDFILEITEMLAYOUT: {
          if ("layout/adapter_cloud_file_item_layout_0".equals(tag)) {
            return new AdapterCloudFileItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cloud_file_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLOUDFILERECYCLEBINITEMLAYOUT: {
          if ("layout/adapter_cloud_file_recycle_bin_item_layout_0".equals(tag)) {
            return new AdapterCloudFileRecycleBinItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cloud_file_recycle_bin_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLOUDPOWERITEMLAYOUT: {
          if ("layout/adapter_cloud_power_item_layout_0".equals(tag)) {
            return new AdapterCloudPowerItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cloud_power_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLOUDUPLOADITEMLAYOUT: {
          if ("layout/adapter_cloud_upload_item_layout_0".equals(tag)) {
            return new AdapterCloudUploadItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cloud_upload_item_layout is invalid. Received: " + tag);
        }
        // Last case, index 17; every index from 1 to 17 has a case that either returns a binding
        // or throws.
        case  LAYOUT_DIALOGCUSTOMERNOTELAYOUT: {
          if ("layout/dialog_customer_note_layout_0".equals(tag)) {
            return new DialogCustomerNoteLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_customer_note_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every case of the switch returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout id still requires a tag on the first view, but no case builds a binding here,
    // so every call that does not throw ends in null.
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
    // A null tag returns 0, the same value as an unknown tag, so callers can treat 0 as "no
    // layout".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_customer_note_layout_0" gives the resource id of
    // dialog_customer_note_layout, while any string missing from the map gives null here and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 40 or any negative id, and
    // that null is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added; a new instance of each is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the AndroidX base adapters library, added first in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the grouped adapter library, added second.
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested holder class, so under Java's class initialization rules it is
   * filled on the first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 39 are each mapped to a name; the initial capacity of 40 matches that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(40);

    static {
      // Id 0 is the catch-all name "_all"; the remaining names follow in ascending id order.
      sKeys.put(0, "_all");
      sKeys.put(1, "CapacityComboBean");
      sKeys.put(2, "CloudActivateActivity");
      sKeys.put(3, "CloudFileBean");
      sKeys.put(4, "CloudFileManageActivity");
      sKeys.put(5, "CloudFileManageViewModel");
      sKeys.put(6, "CloudFileRecycleBinBean");
      sKeys.put(7, "CloudFileSelectViewModel");
      sKeys.put(8, "CloudFileSelectionActivity");
      sKeys.put(9, "CloudPowerBean");
      sKeys.put(10, "CloudPowerManageActivity");
      sKeys.put(11, "CloudRecycleBinActivity");
      sKeys.put(12, "CloudSpaceManageActivity");
      sKeys.put(13, "CloudUpLoadBean");
      sKeys.put(14, "CloudUpLoadViewModel");
      sKeys.put(15, "CloudUploadManageActivity");
      sKeys.put(16, "CreateFileActivity");
      sKeys.put(17, "CreateFileViewModel");
      sKeys.put(18, "DownloadTrafficComboBean");
      sKeys.put(19, "DownloadedActivity");
      sKeys.put(20, "File");
      sKeys.put(21, "ViewModel");
      sKeys.put(22, "advanced_cloud_combo");
      sKeys.put(23, "bath");
      sKeys.put(24, "bytes_description");
      sKeys.put(25, "capacity_combo_id");
      sKeys.put(26, "cloudPermissionBean");
      sKeys.put(27, "download_traffic_combo_id");
      sKeys.put(28, "expire_at");
      sKeys.put(29, "name");
      sKeys.put(30, "number");
      sKeys.put(31, "oss_object");
      sKeys.put(32, "remaining_worth");
      sKeys.put(33, "role");
      sKeys.put(34, "selecCapacityComboBean");
      sKeys.put(35, "selectDownloadTrafficComboBean");
      sKeys.put(36, "size");
      sKeys.put(37, "staff_id");
      sKeys.put(38, "upload_at");
      sKeys.put(39, "uploader_number");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: keys are the exact tag strings compared there, and
   * values are the R.layout ids that INTERNAL_LAYOUT_ID_LOOKUP accepts, so a tag found here always
   * leads to a known layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 17 matches the seventeen tags put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each tag must match its switch-case literal character for character, or getLayoutId and
      // getDataBinder will disagree about that layout.
      sKeys.put("layout/activity_cloud_activate_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_activate_layout);
      sKeys.put("layout/activity_cloud_file_downloaded_manage_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_file_downloaded_manage_layout);
      sKeys.put("layout/activity_cloud_file_manage_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_file_manage_layout);
      sKeys.put("layout/activity_cloud_file_selection_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_file_selection_layout);
      sKeys.put("layout/activity_cloud_power_manage_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_power_manage_layout);
      sKeys.put("layout/activity_cloud_recycle_bin_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_recycle_bin_layout);
      sKeys.put("layout/activity_cloud_space_manage_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_space_manage_layout);
      sKeys.put("layout/activity_cloud_upload_manage_layout_0", com.solbeto.kefubao.R.layout.activity_cloud_upload_manage_layout);
      sKeys.put("layout/activity_create_folder_chat_layout_0", com.solbeto.kefubao.R.layout.activity_create_folder_chat_layout);
      sKeys.put("layout/adapter_cloud_capacity_combos_item_layout_0", com.solbeto.kefubao.R.layout.adapter_cloud_capacity_combos_item_layout);
      sKeys.put("layout/adapter_cloud_download_traffic_combos_item_layout_0", com.solbeto.kefubao.R.layout.adapter_cloud_download_traffic_combos_item_layout);
      sKeys.put("layout/adapter_cloud_file_downloaded_item_layout_0", com.solbeto.kefubao.R.layout.adapter_cloud_file_downloaded_item_layout);
      sKeys.put("layout/adapter_cloud_file_item_layout_0", com.solbeto.kefubao.R.layout.adapter_cloud_file_item_layout);
      sKeys.put("layout/adapter_cloud_file_recycle_bin_item_layout_0", com.solbeto.kefubao.R.layout.adapter_cloud_file_recycle_bin_item_layout);
      sKeys.put("layout/adapter_cloud_power_item_layout_0", com.solbeto.kefubao.R.layout.adapter_cloud_power_item_layout);
      sKeys.put("layout/adapter_cloud_upload_item_layout_0", com.solbeto.kefubao.R.layout.adapter_cloud_upload_item_layout);
      sKeys.put("layout/dialog_customer_note_layout_0", com.solbeto.kefubao.R.layout.dialog_customer_note_layout);
    }
  }
}
