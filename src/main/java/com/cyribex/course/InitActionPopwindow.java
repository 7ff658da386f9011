/*
 * Shows a full-screen popup listing the exercise combinations of one plan step as an expandable
 * list, with each combination as a group whose children are its exercise names. The constructor
 * inflates the layout and loads the step's combinations through PlanService. It then fills the
 * shared group and child lists via addItemByList, hands both lists to the inner adapter, and shows
 * the popup centred over the given view. group and child are parallel: index i of child holds the
 * names for group i, so they are filled together before the adapter is set. The close button is
 * wired after layout and dismisses the popup through onClick and closePop.
 */
package com.cyribex.course;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessGroupExercise;
import com.cyribex.pojo.Industry_FitnessPhrase;
import com.cyribex.service.PlanService;

import java.util.ArrayList;
import java.util.List;

/**
 * <b> 动作步骤展示 </b>  <br>
 */
public class InitActionPopwindow implements View.OnClickListener {
	
	
	/**
	 * Created in the constructor; closePop dismisses it but keeps the reference.
	 */
	PopupWindow popupWindow;
	Context context;
	
	/**
	 * Its listener and enlarged touch area are set in a posted runnable, once the layout exists.
	 */
	Button detail_cancel;
	
	/**父项：动作组合名*/
	ArrayList group;
	/**子项：每个组合的动作名列表*/
	ArrayList<List> child;
	
    /**
     * Constructing the object is what opens the popup. v serves only as the anchor for
     * showAtLocation, and planStep selects which combinations are loaded.
     */
    public InitActionPopwindow(final Context context, View v,Industry_FitnessPhrase planStep)
    {
    	this.context=context;
    	
    	if (popupWindow == null) 
    	{
    		View view = LayoutInflater.from(context).inflate(R.layout.action_pop,null);
    		LinearLayout detailinear=(LinearLayout) view.findViewById(R.id.detailinear);
    		detailinear.setPadding(20, 20, 20, 20);
    		
    		detail_cancel =(Button)view.findViewById(R.id.detail_cancel);
    		// The parent is used here only to post the runnable; the touch delegate itself is set
    		// on the button's parent inside it.
    		View mParent=(View) detail_cancel.getParent();
    		
    		// 扩大关闭按钮的点击区域
    		mParent.post( new  Runnable() {
	            public  void  run()
	            {
	           
	               Rect bounds= new Rect();
	               
	                 detail_cancel.setEnabled( true); 
	                 detail_cancel.setOnClickListener(InitActionPopwindow.this); 
	                 // getHitRect gives the button's bounds in its parent's coordinates, which is
	                 // what a TouchDelegate installed on that parent expects; the bounds are only
	                 // meaningful after layout, hence the post.
	                 detail_cancel.getHitRect(bounds);
	              
	                  // Grows the rectangle by 80 pixels on every side, so a 100x50 button gets a
	                  // 260x210 touch area.
	                  bounds.right+= 80;
	                  bounds.bottom+= 80;
	                  bounds.left-= 80;
	                  bounds.top-= 80; 
	                  TouchDelegate touchDelegate = new  TouchDelegate(bounds ,detail_cancel);
	              
	                 // getParent returns a ViewParent, so the delegate is installed only when it
	                 // is actually a View.
	                 if ( View.class .isInstance(detail_cancel.getParent())) {
	             ((View) detail_cancel.getParent()).setTouchDelegate( touchDelegate );
	           } 
	           } 
	         } ); 
    		
    		
    		
    		
    		
    		ExpandableListView  actionlist=(ExpandableListView)view.findViewById(R.id.actionlist);
    		// A cache colour hint of 0 (transparent) keeps the list from drawing an opaque
    		// background while scrolling.
    		actionlist.setCacheColorHint(0);
    		
    		actionlist.setDivider(null);
    		// No divider and no built-in group indicator; each group row draws its own open/close
    		// icon in getGroupView.
    		actionlist.setGroupIndicator(null);
    		
    		// Both lists must exist before addItemByList, which only appends to them.
    		group=new ArrayList();
			child=new ArrayList();
			
			PlanService services=new PlanService();
			List<Industry_FitnessGroupExercise> FitnessGroupExercise_List=services.getExciseGroup(planStep);
			addItemByList(FitnessGroupExercise_List);
			
			ExpandInfoAdapter adapter=new ExpandInfoAdapter(context,group,child);
			actionlist.setAdapter(adapter);
			
			// FILL_PARENT in both directions makes the popup cover the whole window.
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			// Focusable so the popup takes input focus away from the screen underneath while
			// shown.
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			popupWindow.update();
			
		}
    }
    
    /*
   信息列表
     */
	public void addItemByList(List<Industry_FitnessGroupExercise> FitnessGroupExercise_List)
	{
		for (int i = 0; i < FitnessGroupExercise_List.size(); i++) {
			Industry_FitnessGroupExercise  industry_FitnessGroupExercise=FitnessGroupExercise_List.get(i);
			String actionNameTemp = industry_FitnessGroupExercise.getCombinationName();//获取动作组合名作为父项
			// A combination with a null name is skipped entirely, adding neither a group nor a
			// child list, which keeps group and child the same length.
			if (actionNameTemp == null) {
				continue;
			}
			group.add(actionNameTemp);

			List<String> item = new ArrayList();//建立子列表用于存放该组合的动作名
			if (industry_FitnessGroupExercise != null && industry_FitnessGroupExercise.getExerciseID() != null) {
				// ExerciseID holds comma-separated IDs that are looked up one by one, so "3,7"
				// yields two names in that order. A combination without IDs still gets a group
				// row, with an empty child list.
				String[] ExerciseIDss=industry_FitnessGroupExercise.getExerciseID().split(",");
				Industry_FitnessExerciseDao fitnessExerciseDao=new Industry_FitnessExerciseDao();
				for (int j = 0; j < ExerciseIDss.length; j++) {
					Industry_FitnessExercise industry_FitnessExercise=fitnessExerciseDao.getExerciseByID(ExerciseIDss[j]);

					String name = industry_FitnessExercise.getName();
					item.add(name);//将相同的动作组合的加入到动作列表
				}
			}
			child.add(item);//同一组合加入到整体列表

		}
	}


	/**
	 * Does nothing if the popup was never created.
	 */
	public void closePop()
	{
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.detail_cancel) {
			closePop();
		}

	}

	/**
	 * Works on the very group and child lists it is given, so group position i shows group.get(i)
	 * and its rows come from child.get(i).
	 */
	public class ExpandInfoAdapter extends BaseExpandableListAdapter {
		Context context ; 
		ArrayList group ; 
		ArrayList<List> child ; 
		
		public ExpandInfoAdapter(Context context, ArrayList group, ArrayList<List> child) { 
		this . context = context ; 
		this . group = group; 
		this . child = child; 
		
		} 
		
		/** 
		 * 获取某个父项的某个子项 
		 */ 
		public Object getChild( int groupPosition, int childPosition) { 
		return child.get(groupPosition).get(childPosition); 
		} 
		
		/** 
		 * 获取子项的ID 
		 */ 
		public long getChildId( int groupPosition, int childPosition) { 
		// IDs are simply positions within the group.
		return childPosition; 
		} 
		
		/** 
		 * 获取某个父项的子项数目 
		 */ 
		public int getChildrenCount( int groupPosition) { 
		return child.get(groupPosition).size(); 
		} 
		
		/** 
		 * 获取指定父项的某个子项的视图 
		 */ 
		public View getChildView( int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
		    
		View view = convertView; 
		
		List tempList=child.get(groupPosition);

		
		// convertView is reused when given, and action_child is inflated only otherwise. The text
		// is set on every call because a reused row still holds another item's text.
		if (view == null) { 
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		view = inflater.inflate(R.layout.action_child, null); 
		} 
			


		TextView content_child = (TextView) view.findViewById( R.id.action_child_tv); 
		// Child rows are numbered from 1: the third exercise shows as 动作3:name.
		content_child.setText("动作"+(childPosition+1)+":"+tempList.get(childPosition) .toString()); 
		return view; 
		} 
		
		/** 
		 * 获取指定父项的数据 
		 */ 
		public Object getGroup( int groupPosition) { 
		return group.get(groupPosition); 
		} 
		
		/** 
		 * 获取父项的数目 
		 */ 
		public int getGroupCount() { 
		return group.size(); 
		} 
		
		/** 
		 * 获取指定父项的ID 
		 */ 
		public long getGroupId( int groupPosition) { 
		return groupPosition; 
		} 
		
		/** 
		 * 获取指定父项的视图 
		 */ 
		public View getGroupView( int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) { 
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// A fresh row is inflated on every call, and convertView is not reused.
		View view = inflater.inflate(R.layout.action_parent, null); 
		TextView content_group = (TextView) view.findViewById( R.id.recipes_parent_tv); 
		content_group.setText(group.get(groupPosition) .toString()); 
		
		ImageView indicator = (ImageView) view.findViewById( R.id.openClose); 
		// Collapsed groups show child_open, expanded ones child_close.
		if (!isExpanded) { 
		indicator.setBackgroundResource(R.drawable.child_open); 
		}else{ 
		indicator.setBackgroundResource(R.drawable.child_close); 
		} 
		
		return view; 
		} 
		
		public void onGroupExpanded( int groupPosition) { 
		
		} 
		
		public void onGroupCollapsed( int groupPosition) { 
		
		} 
		
		public boolean isChildSelectable( int groupPosition, int childPosition) { 
		
		return true ; 
		} 
		
		public boolean hasStableIds() { 
		
		return true ; 
		} 
	}
}
