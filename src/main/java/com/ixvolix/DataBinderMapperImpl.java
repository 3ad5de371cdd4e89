/*
 * Turns a layout resource id plus its inflated root view into the matching binding object, and
 * answers the reverse lookups the data-binding runtime asks of a mapper. getDataBinder first
 * narrows the resource id to a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root's tag against the one string that layout must carry before it constructs the binding.
 * getLayoutId goes the other way, from a tag to the resource id, and convertBrIdToString turns a
 * bindable-variable id into its name; both read static tables held in nested classes.
 * collectDependencies names the library mapper to be consulted beside this one, and the
 * androidx.databinding mapper registers this class.
 */
package com.ixvolix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvolix.databinding.*;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its binding class. The root view of such a layout
 * carries the tag "layout/<name>_0"; any other tag means the layout does not belong to the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 16 with no gaps and only drive the switch in getDataBinder. That
   * keeps 0 free to mean "not one of ours", which is what SparseIntArray.get returns for a missing
   * key.
   */
  private static final int LAYOUT_COMICMORELAYOUT = 1;
  private static final int LAYOUT_COMICREADLAYOUT = 2;
  private static final int LAYOUT_DRAMAFRAGMENTLAYOUT = 3;
  private static final int LAYOUT_DRAMANEWPLAYLAYOUT = 4;
  private static final int LAYOUT_DRAMASEARCHLAYOUT = 5;
  private static final int LAYOUT_FEEDBACKCUSTOMERLAYOUT = 6;
  private static final int LAYOUT_FRAGMENTHOMECHILDV4LAYOUT = 7;
  private static final int LAYOUT_FRAGMENTLISTENLAYOUT = 8;
  private static final int LAYOUT_HOMECLASSIFICATIONCOMICHEADLAYOUT = 9;
  private static final int LAYOUT_HOMERECVCLERVIEWLISTLAYOUT = 10;
  private static final int LAYOUT_LOGINLAYOUT = 11;
  private static final int LAYOUT_NEWMINEFRAGMENTLAYOUT = 12;
  private static final int LAYOUT_NOVELLISTLAYOUT = 13;
  private static final int LAYOUT_PROBLEMDETAILSLAYOUT = 14;
  private static final int LAYOUT_READLAYOUT = 15;
  private static final int LAYOUT_USERREGISTERLAYOUT = 16;

  /**
   * Maps an R.layout id to one of the local codes above; the initial capacity of 16 matches the 16
   * puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // A layout added to the app needs a line here, a constant, a case in getDataBinder and an
    // entry in InnerLayoutIdLookup; without all four it will not bind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.comic_more_layout, LAYOUT_COMICMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.comic_read_layout, LAYOUT_COMICREADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.drama_fragment_layout, LAYOUT_DRAMAFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.drama_new_play_layout, LAYOUT_DRAMANEWPLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.drama_search_layout, LAYOUT_DRAMASEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.feedback_customer_layout, LAYOUT_FEEDBACKCUSTOMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.fragment_home_child_v4_layout, LAYOUT_FRAGMENTHOMECHILDV4LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.fragment_listen_layout, LAYOUT_FRAGMENTLISTENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.home_classification_comic_head_layout, LAYOUT_HOMECLASSIFICATIONCOMICHEADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.home_recvclerview_list_layout, LAYOUT_HOMERECVCLERVIEWLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.login_layout, LAYOUT_LOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.new_mine_fragment_layout, LAYOUT_NEWMINEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.novel_list_layout, LAYOUT_NOVELLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.problem_details_layout, LAYOUT_PROBLEMDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.read_layout, LAYOUT_READLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvolix.R.layout.user_register_layout, LAYOUT_USERREGISTERLAYOUT);
  }

  /**
   * A null result tells the caller this mapper does not own the layout. A layout it does own but
   * whose root is untagged or wrongly tagged throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown key, such as a library's layout, gives 0, so the > 0 test skips it and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The build puts this tag on the root of every binding layout, so a null tag means the view
      // was not inflated from one; that is a hard error here, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, and every code the table can yield has a
      // case. So the final return null is reached only when the id is missing from
      // INTERNAL_LAYOUT_ID_LOOKUP.
      switch(localizedLayoutId) {
        case  LAYOUT_COMICMORELAYOUT: {
          // The literal comes first, so a tag that is not a String fails the test without an
          // exception. For example, a root tagged "layout/comic_read_layout_0" passed with
          // comic_more_layout's id reaches the throw below, and the message shows the received
          // tag.
          if ("layout/comic_more_layout_0".equals(tag)) {
            return new ComicMoreLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comic_more_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMICREADLAYOUT: {
          if ("layout/comic_read_layout_0".equals(tag)) {
            return new ComicReadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comic_read_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAMAFRAGMENTLAYOUT: {
          if ("layout/drama_fragment_layout_0".equals(tag)) {
            return new DramaFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drama_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAMANEWPLAYLAYOUT: {
          if ("layout/drama_new_play_layout_0".equals(tag)) {
            return new DramaNewPlayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drama_new_play_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAMASEARCHLAYOUT: {
          if ("layout/drama_search_layout_0".equals(tag)) {
            return new DramaSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drama_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKCUSTOMERLAYOUT: {
          if ("layout/feedback_customer_layout_0".equals(tag)) {
            return new FeedbackCustomerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_customer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMECHILDV4LAYOUT: {
          if ("layout/fragment_home_child_v4_layout_0".equals(tag)) {
            return new FragmentHomeChildV4LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_child_v4_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTENLAYOUT: {
          if ("layout/fragment_listen_layout_0".equals(tag)) {
            return new FragmentListenLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_listen_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECLASSIFICATIONCOMICHEADLAYOUT: {
          if ("layout/home_classification_comic_head_layout_0".equals(tag)) {
            return new HomeClassificationComicHeadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_classification_comic_head_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMERECVCLERVIEWLISTLAYOUT: {
          if ("layout/home_recvclerview_list_layout_0".equals(tag)) {
            return new HomeRecvclerviewListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recvclerview_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLAYOUT: {
          if ("layout/login_layout_0".equals(tag)) {
            return new LoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMINEFRAGMENTLAYOUT: {
          if ("layout/new_mine_fragment_layout_0".equals(tag)) {
            return new NewMineFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_mine_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NOVELLISTLAYOUT: {
          if ("layout/novel_list_layout_0".equals(tag)) {
            return new NovelListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for novel_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMDETAILSLAYOUT: {
          if ("layout/problem_details_layout_0".equals(tag)) {
            return new ProblemDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READLAYOUT: {
          if ("layout/read_layout_0".equals(tag)) {
            return new ReadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for read_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERREGISTERLAYOUT: {
          if ("layout/user_register_layout_0".equals(tag)) {
            return new UserRegisterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_register_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null whatever views holds, so no layout is bound through an array of roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root, so there is never a multi-root binding.
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  /**
   * The reverse of the tag check: "layout/login_layout_0" yields R.layout.login_layout. A null
   * tag, or one absent from InnerLayoutIdLookup, yields 0, the same "unknown" value getDataBinder
   * filters on.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds Integer, so a missing key gives null, and that is turned into 0 rather than
    // unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * For example, 1 gives "click"; any id that is not registered gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds one mapper, the base-adapters library mapper, and the capacity of 1 matches it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a holder class, its table is built by class initialisation on the first convertBrIdToString
   * call, and the JVM runs that build only once, even across threads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These ids and names must stay equal to the constants in BR, where _all is 0 and click is
      // 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
    }
  }

  /**
   * The same holder pattern, used by getLayoutId. Its 16 keys are the tags getDataBinder checks,
   * so the two must be edited together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/comic_more_layout_0", com.ixvolix.R.layout.comic_more_layout);
      sKeys.put("layout/comic_read_layout_0", com.ixvolix.R.layout.comic_read_layout);
      sKeys.put("layout/drama_fragment_layout_0", com.ixvolix.R.layout.drama_fragment_layout);
      sKeys.put("layout/drama_new_play_layout_0", com.ixvolix.R.layout.drama_new_play_layout);
      sKeys.put("layout/drama_search_layout_0", com.ixvolix.R.layout.drama_search_layout);
      sKeys.put("layout/feedback_customer_layout_0", com.ixvolix.R.layout.feedback_customer_layout);
      sKeys.put("layout/fragment_home_child_v4_layout_0", com.ixvolix.R.layout.fragment_home_child_v4_layout);
      sKeys.put("layout/fragment_listen_layout_0", com.ixvolix.R.layout.fragment_listen_layout);
      sKeys.put("layout/home_classification_comic_head_layout_0", com.ixvolix.R.layout.home_classification_comic_head_layout);
      sKeys.put("layout/home_recvclerview_list_layout_0", com.ixvolix.R.layout.home_recvclerview_list_layout);
      sKeys.put("layout/login_layout_0", com.ixvolix.R.layout.login_layout);
      sKeys.put("layout/new_mine_fragment_layout_0", com.ixvolix.R.layout.new_mine_fragment_layout);
      sKeys.put("layout/novel_list_layout_0", com.ixvolix.R.layout.novel_list_layout);
      sKeys.put("layout/problem_details_layout_0", com.ixvolix.R.layout.problem_details_layout);
      sKeys.put("layout/read_layout_0", com.ixvolix.R.layout.read_layout);
      sKeys.put("layout/user_register_layout_0", com.ixvolix.R.layout.user_register_layout);
    }
  }
}
