/*
 * Builds a home screen grid of menu tiles and turns a tap on a tile into a fragment swap in the
 * host activity's content frame. The tiles come from a copy of the static
 * MenuListActivity.menuList with its first entry removed. onCreateView runs its setup steps in a
 * fixed order because each step relies on fields set by the one before. On a tap, MenuClick picks
 * a branch from the stored user type id and the tapped item's fragment name, then updates shared
 * static state: PublisherActivity.lastOptionClicked, the MenuListActivity.menuListSelectionTrack
 * flags, and the Constants filter flags for one user type. It then asks MenuFragment's list to
 * redraw so its highlight matches.
 */
package in.garlanix.publisher;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritec.updatechecker.UpdateChecker;

import in.garlanix.publisher.adapter.HomeAdapter;
import in.garlanix.publisher.model.MenuModel;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
	
	private View actionBarView;
	/**
	 * Header button that toggles the sliding menu; it is assigned in setupActionBar and given its
	 * click listener in setupWidgets, so setupActionBar must run first.
	 */
	private LinearLayout MenuIcon;
	private TextView txtScreenName;
	/**
	 * Bold font loaded from the app assets each time the view is created and applied to the header
	 * title.
	 */
	private Typeface faceBold;
	private GridView MenuNameGridView;
	private HomeAdapter homeAdapter;
	/**
	 * Grid data, a copy of the shared menu minus its first entry; a grid position is used directly
	 * as an index into this list in MenuClick.
	 */
	public ArrayList<MenuModel> menuList;
	/**
	 * Guards MenuClick; nothing in this class reassigns it, so every tap passes the check.
	 */
	private Boolean tempflag=true;
	Fragment f=null;
	Bundle b=null;
	 /**
	  * MenuClick reads and writes PublisherActivity.lastOptionClicked, not this field of the same
	  * name.
	  */
	 public static String lastOptionClicked = "Subject";		
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflates the home layout with no parent, so the returned view tree holds the header, the
		// grid and the menu icon looked up below.
		View view=inflater.inflate(R.layout.home_menu_layout,null);
		// Order matters: the typeface must exist before the header title uses it, and the header
		// must set MenuIcon before setupWidgets attaches its listener.
		setupTypeface();
		setupActionBar(view);
		setupWidgets(view);
		return view;
	}	

	private void setupTypeface() {
		// createFromAsset throws if the font asset cannot be read, which would abort view
		// creation; getActivity is non-null here because the fragment is attached during
		// onCreateView.
		faceBold= Typeface.createFromAsset(getActivity().getAssets(),
				"gothambold1.ttf");
		Typeface.createFromAsset(getActivity().getAssets(),
				"GothamBook.ttf");	
	}

	private void setupActionBar(View v) {
		// The header is an included layout, so the title and icon are looked up inside it rather
		// than in the whole view.
		actionBarView = v.findViewById(R.id.includedHeader);
		txtScreenName = (TextView) actionBarView
				.findViewById(R.id.txtScreenName);
		// The title text comes from string resources, so it follows the device locale.
		txtScreenName.setText(getResources().getString(R.string.header_home));
		txtScreenName.setTypeface(faceBold);
		// The cast requires linearMenuIcon in the header layout to be a LinearLayout, otherwise a
		// ClassCastException is thrown here.
		MenuIcon = (LinearLayout) actionBarView.findViewById(R.id.linearMenuIcon);
	}

	private void setupWidgets(View v) {
		MenuNameGridView = (GridView) v.findViewById(R.id.MenuGrid);
		// Starts as an empty list so the size check further down is valid even when the shared
		// menu is null or empty.
		menuList=new ArrayList<MenuModel>();
		// The cast assumes the host activity is a PublisherActivity; any other host would throw
		// ClassCastException on the first tap of the icon.
		MenuIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((PublisherActivity)getActivity()).getSlidingMenu().toggle();
			}
			
		});
	
		// Any exception from the update check is printed and ignored, so the grid is still set up.
		try {
			UpdateChecker.checkForDialog(getActivity(),10);
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		// The home grid shows the shared menu without its first entry
		if(MenuListActivity.menuList!=null && MenuListActivity.menuList.size()>0){
			// ArrayList.clone is a shallow copy: the MenuModel objects are shared, but removing
			// the first entry from the copy leaves the shared list intact. For example, a shared
			// list of 5 entries gives 4 tiles, and tile 0 is shared entry 1.
			this.menuList=(ArrayList<MenuModel>) MenuListActivity.menuList.clone();
			this.menuList.remove(0);
		}
		
		// The adapter is set only when there is at least one tile; with an empty list the grid has
		// no adapter and shows nothing.
		if(menuList.size()>0){
			homeAdapter = new HomeAdapter(getActivity(),menuList);
			MenuNameGridView.setAdapter(homeAdapter);
		}
		
		// Every exception thrown by MenuClick is swallowed here, so a tap that fails part-way
		// leaves no visible sign. Any static state changed before the failure stays changed.
		MenuNameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				try {					
					MenuClick(position);
				} catch (Exception e) {
				}				
			}
		});
	}

	/**
	 * Gives a new fragment its arguments and options-menu flag, then replaces whatever is in
	 * content_frame under the given tag. The transaction is not added to the back stack, and
	 * commit only schedules the change. Committing after the activity has saved its state throws
	 * IllegalStateException.
	 */
	public void replaceFragment(Fragment fragment, String fragName,
			Bundle fragmentArgument, boolean isOptionMenuEnable) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		// Arguments must be set before the fragment is added; every caller passes a freshly
		// created fragment, so this always holds here.
		fragment.setArguments(fragmentArgument);
		fragment.setHasOptionsMenu(isOptionMenuEnable);
		ft.replace(R.id.content_frame, fragment, fragName);
		ft.commit();
	}

	/**
	 * Two-level dispatch: the user type id chooses the switch case, and the tapped item's fragment
	 * name, compared without case, chooses a branch inside it. Each matched branch swaps in the
	 * target fragment only when the recorded last option differs. It then stores the new label and
	 * sets that menu's selection flag to 1.
	 */
	private void MenuClick(int pos) {		
		if(tempflag){
		// The stored id is a string parsed to an int; a non-numeric value throws
		// NumberFormatException, which the grid click listener catches, so the tap does nothing.
		switch (Integer.parseInt(Utility.getUserTypeId(getActivity()))) {
		case 1:
			// Stays null for most student branches, so those fragments receive null arguments;
			// only the Books, Question Papers and Exam Time-Table branches build a bundle.
			Bundle b=null;
			// Runs for every tap in this user type before any name is matched, so it runs even
			// when no branch below matches the tapped item.
			PublisherActivity.clearTrack();
			if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Subjects")) {	
				Fragment f=new SubjectFragment();					
				// Skips the swap when the recorded label already equals this item's label, so
				// tapping the item on screen again does not rebuild it. The label is written on
				// the following line in either case.
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Subjects"))
					replaceFragment(f,"Student_Subjects", b, false);
				PublisherActivity.lastOptionClicked = "Subjects";				
				// The position comes from the name in the full menu, not from pos. The remove at
				// index followed by add of 1 at the same index overwrites that one flag and keeps
				// the list size. For example, [0,0,0] with index 1 gives [0,1,0]. An index outside
				// the list makes remove throw, and the rest of the method is skipped.
				int index=PublisherActivity.getPositionofMenu("Student_Subjects");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			} else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Profile")) {	
				Fragment f=new StudentProfileFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Profile"))
					replaceFragment(f,"Student_Profile", b, false);
				PublisherActivity.lastOptionClicked = "Profile";
				int index=PublisherActivity.getPositionofMenu("Student_Profile");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			} else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Syllabus")) {	
				Fragment f=new SyllabusFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Syllabus"))
					replaceFragment(f,"Student_Syllabus", b, false);
				PublisherActivity.lastOptionClicked = "Syllabus";
				int index=PublisherActivity.getPositionofMenu("Student_Syllabus");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			} else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Coaching_Class")) {	
				Fragment f=new CoachingClassesFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Coaching Class"))
					replaceFragment(f,"Student_Coaching_Class", b, false);
				PublisherActivity.lastOptionClicked = "Coaching Class";
				int index=PublisherActivity.getPositionofMenu("Student_Coaching_Class");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			} else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Books")) {	
				// BooksFragment is shared by the Books, Question Papers and Exam Time-Table
				// branches; the "selected" value tells them apart, and the two ids are passed as
				// empty strings.
				b=new Bundle();
				b.putString("selected", "Books");
				b.putString("subject_id", "");									
				b.putString("Questionpaper_id", "");
				Fragment f=new BooksFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Books"))
					replaceFragment(f,"Student_Books", b, false);
				PublisherActivity.lastOptionClicked = "Books";
				int index=PublisherActivity.getPositionofMenu("Student_Books");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			} else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Question_Papers")) {	
				// Same fragment class as the Books branch, opened with "Question Papers" as its
				// selected value.
				b=new Bundle();
				b.putString("selected", "Question Papers");
				b.putString("Questionpaper_id", "");
				b.putString("subject_id", "");
				Fragment f=new BooksFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Question Papers"))
					replaceFragment(f,"Student_Question_Papers", b, false);
				PublisherActivity.lastOptionClicked = "Question Papers";
				int index=PublisherActivity.getPositionofMenu("Student_Question_Papers");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Result")) {	
				// No bundle is built here, so b is still null when passed.
				Fragment f=new ResultFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Result"))
					replaceFragment(f,"Student_Result", b, false);
				PublisherActivity.lastOptionClicked = "Result";
				int index=PublisherActivity.getPositionofMenu("Student_Result");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			} else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Announcements")) {	
				Fragment f=new AnnouncementsFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Announcements"))
					replaceFragment(f,"Student_Announcements", b, false);
				PublisherActivity.lastOptionClicked = "Announcements";
				int index=PublisherActivity.getPositionofMenu("Student_Announcements");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			} else if (menuList.get(pos).getVfragmentname().equalsIgnoreCase("Student_Exam_Time_Table")) {	
				// Third use of BooksFragment, selected by "Exam Time-Table"; the label recorded
				// afterwards is spelled without the hyphen.
				b=new Bundle();
				b.putString("selected", "Exam Time-Table");
				b.putString("subject_id", "");									
				b.putString("Questionpaper_id", "");
				Fragment f=new BooksFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Exam Time Table"))
					replaceFragment(f,"Student_Exam_Time_Table", b, false);
				PublisherActivity.lastOptionClicked = "Exam Time Table";
				int index=PublisherActivity.getPositionofMenu("Student_Exam_Time_Table");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}
			break;
		
		// Author users: every branch here uses the plain tag "Fragment" for the transaction
		// instead of the item name.
		case 2:
			// Never assigned, so branches that pass it give their fragment null arguments.
			Bundle b_author=null;
			PublisherActivity.clearTrack();
			if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Author_Profile")) {
				Fragment f_author=new AuthorProfile();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Profile"))
					replaceFragment(f_author,"Fragment", b_author, false);
				PublisherActivity.lastOptionClicked = "Profile";
				int index=PublisherActivity.getPositionofMenu("Author_Profile");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Author_Subjects")) {
				Fragment f_author=new AuthorSubjectFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Subjects"))
					replaceFragment(f_author,"Fragment", b_author, false);
				PublisherActivity.lastOptionClicked = "Subjects";
				int index=PublisherActivity.getPositionofMenu("Author_Subjects");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Author_Syllabus")) {
				Fragment f_author=new AuthorSyllabusFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Syllabus"))
					replaceFragment(f_author,"Fragment", b_author, false);
				PublisherActivity.lastOptionClicked = "Syllabus";
				int index=PublisherActivity.getPositionofMenu("Author_Syllabus");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index,1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Author_Communication")) {
				Fragment f_author=new FacultyManageCommunication();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Communication"))
					replaceFragment(f_author,"Fragment", b_author, false);
				PublisherActivity.lastOptionClicked = "Communication";
				int index=PublisherActivity.getPositionofMenu("Author_Communication");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Author_Announcements")) {
				Fragment f_author=new AnnouncementsFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Announcements"))
					replaceFragment(f_author,"Fragment", b_author, false);
				PublisherActivity.lastOptionClicked = "Announcements";
				int index=PublisherActivity.getPositionofMenu("Author_Announcements");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Author_Question_Papers")) {
				// A new local bundle is built here, while b_author stays null for the other author
				// branches.
				Bundle b_author1 = new Bundle();
				b_author1.putString("selected", "Author Question Papers");
				b_author1.putString("subject_id", "");									
				b_author1.putString("Questionpaper_id", "");
				// AuthorBookFragment serves both question papers and books; only the "selected"
				// value in the bundle differs. Both branches record the label "Books".
				Fragment f_author=new AuthorBookFragment();	
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Books"))
					replaceFragment(f_author,"Fragment", b_author1, false);
				PublisherActivity.lastOptionClicked = "Books";
				int index=PublisherActivity.getPositionofMenu("Author_Question_Papers");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Author_Books")) {
				Bundle b_author1 = new Bundle();
				b_author1.putString("selected", "Author Books");
				b_author1.putString("subject_id", "");									
				b_author1.putString("Questionpaper_id", "");
				Fragment f_author=new AuthorBookFragment();	
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Books"))
					replaceFragment(f_author,"Fragment", b_author1, false);
				PublisherActivity.lastOptionClicked = "Books";
				int index=PublisherActivity.getPositionofMenu("Author_Books");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}			
			break;
		
		// Faculty users: same pattern as the author case, with tag "Fragment" and null arguments
		// except for the two book-related branches.
		case 3:
			Bundle b_faculty=null;
			PublisherActivity.clearTrack();
			if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_Subjects")) {
				Fragment f_faculty=new FacultySubjectFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Subjects"))
					replaceFragment(f_faculty,"Fragment", b_faculty, false);
				PublisherActivity.lastOptionClicked = "Subjects";
				int index=PublisherActivity.getPositionofMenu("Faculty_Subjects");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_Profile")) {
				Fragment f_faculty=new FacultyProfileFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Profile"))
					replaceFragment(f_faculty,"Fragment", b_faculty, false);
				PublisherActivity.lastOptionClicked = "Profile";
				int index=PublisherActivity.getPositionofMenu("Faculty_Profile");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_Syllabus")) {
				Fragment f_faculty=new FacultySyllabusFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Syllabus"))
					replaceFragment(f_faculty,"Fragment", b_faculty, false);
				PublisherActivity.lastOptionClicked = "Syllabus";
				int index=PublisherActivity.getPositionofMenu("Faculty_Syllabus");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_MyTime_Table")) {
				Fragment f_faculty=new FacultyManageTimeTableFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("My Time Table"))
					replaceFragment(f_faculty,"Fragment", b_faculty, false);
				PublisherActivity.lastOptionClicked = "My Time Table";
				int index=PublisherActivity.getPositionofMenu("Faculty_MyTime_Table");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_Communication")) {
				Fragment f_faculty=new FacultyManageCommunication();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Communication"))
					replaceFragment(f_faculty,"Fragment", b_faculty, false);
				PublisherActivity.lastOptionClicked = "Communication";
				int index=PublisherActivity.getPositionofMenu("Faculty_Communication");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_Books")) {
				// This branch fills b_faculty itself, while the question-paper branch below builds
				// its own b_faculty1.
				b_faculty=new Bundle();
				b_faculty.putString("selected", "Faculty Books");
				b_faculty.putString("subject_id", "");									
				b_faculty.putString("Questionpaper_id", "");
				Fragment f_faculty=new FacultyBookFragment();	
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Books"))
					replaceFragment(f_faculty,"Fragment", b_faculty, false);
				PublisherActivity.lastOptionClicked = "Books";
				int index=PublisherActivity.getPositionofMenu("Faculty_Books");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_Announcements")) {
				Fragment f_faculty=new AnnouncementsFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Announcements"))
					replaceFragment(f_faculty,"Fragment", b_faculty, false);
				PublisherActivity.lastOptionClicked = "Announcements";
				int index=PublisherActivity.getPositionofMenu("Faculty_Announcements");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Faculty_Question_Papers")) {
				// FacultyBookFragment is reused for question papers, told apart from Faculty Books
				// by its "selected" value.
				Bundle b_faculty1 = new Bundle();
				b_faculty1.putString("selected", "Faculty Question Paper");
				b_faculty1.putString("subject_id", "");									
				b_faculty1.putString("Questionpaper_id", "");
				Fragment f_faculty=new FacultyBookFragment();	
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Question Papers"))
					replaceFragment(f_faculty,"Fragment", b_faculty1, false);
				PublisherActivity.lastOptionClicked = "Question Papers";
				int index=PublisherActivity.getPositionofMenu("Faculty_Question_Papers");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}			
			break;
		// Coaching users have three branches; the subjects branch records "Coaching_Subjects" as
		// its label rather than a short name.
		case 4:
			Bundle b_Coaching=null;
			PublisherActivity.clearTrack();
			if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Coaching_Profile")) {
				Fragment f_Coaching=new CoachingProfileFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Profile"))
					replaceFragment(f_Coaching,"Fragment", b_Coaching, false);
				PublisherActivity.lastOptionClicked = "Profile";
				int index=PublisherActivity.getPositionofMenu("Coaching_Profile");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Coaching_Subjects")) {
				Fragment f_Coaching=new CoachingClassModuleSubjectFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Coaching_Subjects"))
					replaceFragment(f_Coaching,"Fragment", b_Coaching, false);
				PublisherActivity.lastOptionClicked = "Coaching_Subjects";
				int index=PublisherActivity.getPositionofMenu("Coaching_Subjects");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Coaching_Announcements")) {
				Fragment f_Coaching=new AnnouncementsFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Announcements"))
					replaceFragment(f_Coaching,"Fragment", b_Coaching, false);
				PublisherActivity.lastOptionClicked = "Announcements";
				int index=PublisherActivity.getPositionofMenu("Coaching_Announcements");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);				
			}
			break;
			
		// Book seller users have three branches; the announcements branch records the singular
		// "Announcement", so its guard compares against that spelling.
		case 5:
			Bundle b_seller=null;
			PublisherActivity.clearTrack();
			if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("BookSeller_Profile")) {
				Fragment f_seller=new BooksellerProfileFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Profile"))
					replaceFragment(f_seller,"Fragment", b_seller, false);
				PublisherActivity.lastOptionClicked = "Profile";
				int index=PublisherActivity.getPositionofMenu("BookSeller_Profile");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("BookSeller_Order")) {
				Fragment f_seller=new BooksManageOrderFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Order"))
					replaceFragment(f_seller,"Fragment", b_seller, false);
				PublisherActivity.lastOptionClicked = "Order";
				int index=PublisherActivity.getPositionofMenu("BookSeller_Order");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("BookSeller_Announcements")) {
				Fragment f_seller=new AnnouncementsFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Announcement"))
					replaceFragment(f_seller,"Fragment", b_seller, false);
				PublisherActivity.lastOptionClicked = "Announcement";
				int index=PublisherActivity.getPositionofMenu("BookSeller_Announcements");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}
			break;
			
		// Technical editor users have ten branches, each opening its own editor fragment with tag
		// "Fragment" and null arguments.
		case 6:
			Bundle b_technical=null;
			PublisherActivity.clearTrack();
			if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_Profile")) {
				Fragment f_technical=new TechnicalEditorProfileFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Profile"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "Profile";
				int index=PublisherActivity.getPositionofMenu("Technical_Profile");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_Books")) {
				Fragment f_technical=new TechnicalEditorManageBookWorkFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Books"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "Books";
				int index=PublisherActivity.getPositionofMenu("Technical_Books");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_QR")) {
				Fragment f_technical=new TechnicalEditorManageQRWorkFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("QR"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "QR";
				int index=PublisherActivity.getPositionofMenu("Technical_QR");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_Solution")) {
				Fragment f_technical=new TechnicalEditorManageSolutionWorkFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Solution"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "Solution";
				int index=PublisherActivity.getPositionofMenu("Technical_Solution");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index,1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_QuestionPapers")) {
				Fragment f_technical=new TechnicalEditorQuestionPaperFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("QuestionPapers"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "QuestionPapers";
				int index=PublisherActivity.getPositionofMenu("Technical_QuestionPapers");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_Syllabus")) {
				Fragment f_technical=new TechnicalEditorSyllabusFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Syllabus"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "Syllabus";
				int index=PublisherActivity.getPositionofMenu("Technical_Syllabus");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_JobStatus")) {
				Fragment f_technical=new TechnicalEditorJobStatusFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("JobStatus"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "JobStatus";
				int index=PublisherActivity.getPositionofMenu("Technical_JobStatus");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_DailyWorkSheet")) {
				Fragment f_technical=new TechnicalEditorManageDailyWorkSheetFragment();
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("DailyWorkSheet"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "DailyWorkSheet";
				int index=PublisherActivity.getPositionofMenu("Technical_DailyWorkSheet");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_UploadFiles")) {
				Fragment f_technical=new TechnicalEditorManageUploadFileFragment();					
				// The label compared and stored here contains a space, "Upload Files", unlike the
				// other technical labels.
				if (!PublisherActivity.lastOptionClicked.equalsIgnoreCase("Upload Files"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "Upload Files";
				int index=PublisherActivity.getPositionofMenu("Technical_UploadFiles");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}else if(menuList.get(pos).getVfragmentname().equalsIgnoreCase("Technical_Announcements")) {
				Fragment f_technical=new AnnouncementsFragment();					
				if (! PublisherActivity.lastOptionClicked.equalsIgnoreCase("Announcements"))
					replaceFragment(f_technical,"Fragment", b_technical, false);
				PublisherActivity.lastOptionClicked = "Announcements";
				int index=PublisherActivity.getPositionofMenu("Technical_Announcements");
				MenuListActivity.menuListSelectionTrack.remove(index);
				MenuListActivity.menuListSelectionTrack.add(index, 1);
				
			}
			break;

		// Any other user type id changes nothing inside the switch, but the filter reset and menu
		// refresh below still run.
		default:
			break;
		} 
		
		// For technical editor users every tap clears the three work-list filter flags, even when
		// the same item is tapped again and no swap happens.
		if(Utility.getUserTypeId(getActivity()).equalsIgnoreCase(Constants.Type_TechnicalEditor)){
			Constants.isBookworkFiltered = false;
	        Constants.isQrworkFiltered = false;
	        Constants.isSolutionworkFiltered = false;
		}
		
		// Refreshes MenuFragment's static adapter and list so the selection flags just written are
		// redrawn. An exception here, such as one from an unset static field, is printed and
		// ignored.
		try {
			MenuFragment.menuAdapter.notifyDataSetChanged();
			// invalidate asks the list view to redraw.
			MenuFragment.menuListView.invalidate();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
}
