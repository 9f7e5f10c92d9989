/*
 * Hosts the signed-in screens, with a left sliding menu choosing which fragment fills the
 * content_frame container according to the stored user type. menuClicked stores the tapped
 * MenuModel, raises isMenuChanged and closes the menu. The close listener then waits 400 ms,
 * parses the user type id and matches the row's fragment name to build and swap in a fragment. It
 * skips the swap when lastOptionClicked already names that screen. For types 1 to 5 it then
 * rebuilds MenuListActivity.menuListSelectionTrack so the chosen row holds 1, and refreshes the
 * static MenuFragment adapter. DummyAsync repeats this dispatch after a short background sleep.
 */
package in.garlanix.publisher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import static in.garlanix.publisher.MenuListActivity.menuListSelectionTrack;

import in.garlanix.publisher.model.MenuModel;

import java.util.ArrayList;
import java.util.Timer;

/**
 * BaseActivity supplies getSlidingMenu() and declares the menuClicked(MenuModel) hook overridden
 * below, so every navigation in this class starts from a callback raised by the inherited sliding
 * menu.
 */
public class PublisherActivity extends BaseActivity {
	
	/**
	 * Static reference to the most recently created instance, assigned in onCreate, so code
	 * anywhere can reach this activity as a Context without holding an instance of its own.
	 */
	public static Context mcont;
	private SharedPreferences sp;
	private SharedPreferences.Editor Ed;
	/**
	 * True for 3000 ms after a back press that finds the fragment back stack empty; a second press
	 * inside that window sends the user to the launcher.
	 */
	private boolean doubleBackToExitPressedOnce=false;
	/**
	 * Menu title matched case-insensitively by the else branch of DummyAsync.onPostExecute, which
	 * runs only when tempflag is false.
	 */
	private String menuItemClicked;
	/**
	 * Raised by menuClicked and menuClickedId, lowered by the close listener before it schedules
	 * work, so a close the user makes by dragging the menu shut triggers no navigation.
	 */
	private boolean isMenuChanged=false;
	/**
	 * Static label of the screen now shown; each branch compares it before replacing, so picking
	 * the visible screen again keeps the current fragment. It is reset to "" on sign-out and at
	 * the end of onCreate so the next pick always replaces. Labels differ between user types, for
	 * example "Coaching_Subjects" for type 4 against "Subjects" elsewhere, and each only has to
	 * match its own branch.
	 */
	public static String lastOptionClicked="";
	public static int lastOptionClickedId=0;
	private int menuClickedId;
	/**
	 * The row last passed to menuClicked; the close listener and DummyAsync both read its
	 * getVfragmentname() and getVname(), so it must be assigned before either of them runs.
	 */
	private MenuModel menu;
	private Timer myTimer;
	/**
	 * Selects which of the two paths in DummyAsync.onPostExecute runs: true takes the user-type
	 * switch on menu, false takes the title switch on menuItemClicked.
	 */
	private Boolean tempflag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // Called during onCreate, the pair of animations applies to the transition that brought
	    // this activity on screen, replacing the platform default.
	    overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

	 

		// With LEFT mode and TOUCHMODE_MARGIN the menu slides in from the left and can be dragged
		// open only from the screen edge margin, so swipes inside the fragment content don't open
		// it.
		getSlidingMenu().setMode(SlidingMenu.LEFT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	    mcont = this;
		
		// All navigation happens in this listener, after the menu has finished closing, rather
		// than at the moment a row is tapped.
		getSlidingMenu().setOnCloseListener(new SlidingMenu.OnCloseListener() {
	
			@Override
			public void onClose() {

				if (isMenuChanged) {
					// Lowering the flag before posting means a second close event before the delay
					// ends queues no second run of the same selection.
					isMenuChanged=false;
					// The Handler is created on the main thread inside the close callback, so the
					// posted Runnable also runs there, where fragment transactions and list view
					// updates are allowed.
					Handler handler = new Handler();
					// Actions to do after 400 milliseconds
					handler.postDelayed(new Runnable() {
						public void run() {
							// The stored user type must be a numeric string, because
							// Integer.parseInt throws NumberFormatException on anything else,
							// including an empty string. A number outside 1 to 6 matches no case,
							// so nothing is replaced, but the filter reset and adapter refresh
							// after the switch still run.
							switch (Integer.parseInt(Utility
									.getUserTypeId(PublisherActivity.this))) {
							case 1:
								// A null bundle reaches setArguments(null) in replaceFragment, so
								// fragments built in this case without their own bundle receive no
								// arguments.
								Bundle b = null;
								// Resetting every row to 0 before a branch marks one means that,
								// after this case, at most the chosen row holds 1; on sign-out or
								// an unmatched name all rows stay 0.
								clearTrack();
							
								// Branches compare the row's fragment name case-insensitively and
								// the first match wins; a name that matches none and a title other
								// than "Sign Out" leave the screen unchanged.
								if(menu.getVfragmentname().equalsIgnoreCase("Student_Home")){
									Fragment f = new HomeFragment();
									
									// When lastOptionClicked is already "Home" the new
									// HomeFragment is built but never committed, while the track
									// and label below are still updated.
									if(!lastOptionClicked.equalsIgnoreCase("Home"))
										replaceFragment(f,"Student Home", b,false);
									// Example: with menuList fragment names Student_Home,
									// Student_Subjects and Student_Profile, this returns 0; a name
									// not found in the list also returns 0, marking the first row.
									int index = getPositionofMenu("Student_Home");
									// The argument is a primitive int, so List.remove(int) removes
									// by position, not by value, and the pair acts like set(index,
									// 1) without changing the list size. Through the static import
									// this reads the field each time, so it reaches the list built
									// by clearTrack just above.
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
									// The label is written after the track here, and before it in
									// the other branches; nothing between the two statements reads
									// either value, so the order has no effect.
									lastOptionClicked="Home";
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Subjects")){
									// Students and coaching users both get their own subject
									// screens; this one uses SubjectFragment with the descriptive
									// tag "Student_Subjects" rather than the shared "Fragment" tag
									// the other user types use.
									Fragment f = new SubjectFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Subjects"))
										replaceFragment(f,"Student_Subjects",b,false);
									lastOptionClicked="Subjects";
									int index = getPositionofMenu("Student_Subjects");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Profile")){

									Fragment f = new StudentProfileFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Profile"))
										replaceFragment(f,"Student_Profile",b,false);
									lastOptionClicked="Profile";
									int index = getPositionofMenu("Student_Profile");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Syllabus")){

									Fragment f = new SyllabusFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
										replaceFragment(f,"Student_Syllabus",b,false);
									lastOptionClicked="Syllabus";
									int index = getPositionofMenu("Student_Syllabus");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Coaching_Class")){
									Fragment f = new CoachingClassesFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Coaching Class"))
										replaceFragment(f,"Student_Coaching_Class",b,false);
									lastOptionClicked="Coaching Class";
									int index = getPositionofMenu("Student_Coaching_Class");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Books")){

									// BooksFragment serves Books, Question Papers and Exam
									// Time-Table for students; only the "selected" string tells it
									// which listing to show, with empty subject and question paper
									// ids.
									Bundle b1 = new Bundle();
									b1.putString("selected", "Books");
									b1.putString("subject_id", "");
									b1.putString("Questionpaper_id", "");
									Fragment f = new BooksFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Books"))
										replaceFragment(f,"Student_Books",b1,false);
									lastOptionClicked="Books";
									int index = getPositionofMenu("Student_Books");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Question_Papers")){

									// This branch fills the case-level variable b instead of a new
									// local; since exactly one branch runs per close, no other
									// branch sees the bundle.
									b = new Bundle();
									b.putString("selected", "Question Papers");
									b.putString("Questionpaper_id", "");
									b.putString("subject_id", "");
									Fragment f = new BooksFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Question Papers"))
										replaceFragment(f,"Student_Question_Papers",b,false);
									lastOptionClicked="Question Papers";
									int index = getPositionofMenu("Student_Question_Papers");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Result")){

									Fragment f = new ResultFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Result"))
										replaceFragment(f,"Student_Result",b,false);
									lastOptionClicked="Result";
									int index = getPositionofMenu("Student_Result");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Announcements")){
									Fragment f = new AnnouncementsFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
										replaceFragment(f,"Student_Announcements",b,false);
									lastOptionClicked="Announcements";
									int index = getPositionofMenu("Student_Announcements");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Exam_Time_Table")){
									Bundle b1=new Bundle();
									// The bundle value is spelled "Exam Time-Table" with a hyphen
									// while the label below is "Exam Time Table"; the label is
									// compared only with itself, so the two spellings never meet.
									b1.putString("selected", "Exam Time-Table");
									b1.putString("subject_id", "");
									b1.putString("Questionpaper_id", "");
									Fragment f = new BooksFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Exam Time Table"))
										replaceFragment(f,"Student_Exam_Time_Table",b1,false);
									lastOptionClicked="Exam Time Table";
									int index = getPositionofMenu("Student_Exam_Time_Table");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVname().equalsIgnoreCase("Sign Out")){
									// Sign-out blanks userid and useTypeId and sets isLoggedin to
									// false in the private "Login" preferences; commit() writes
									// synchronously before HomeActivity starts.
									SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
									SharedPreferences.Editor editor=preferences.edit();
									editor.putString("userid","");
									editor.putString("useTypeId","");
									editor.putBoolean("isLoggedin",false);
									editor.commit();
									// Clearing the label means the first pick after a later login
									// always replaces the fragment, even if it names the screen
									// last shown.
									lastOptionClicked="";
									// HomeActivity is started and this activity finished, so it
									// leaves the task and Back from HomeActivity does not return
									// here.
									Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
									startActivity(Intent_login);
									finish();
								}
								break;
							case 2:
								// Every author branch commits under the shared tag "Fragment", so
								// findFragmentByTag("Fragment") returns whichever author screen
								// currently occupies the container.
								Bundle b_author=null;
								clearTrack();
								if(menu.getVfragmentname().equalsIgnoreCase("Author_Home")){
									
									Fragment f_author=new HomeFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Home"))
										replaceFragment(f_author,"Fragment", b_author,false);
									lastOptionClicked="Home";
									int index = getPositionofMenu("Author_Home");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Author_Profile")){
									
									Fragment f_author=new AuthorProfile();
									
									if(!lastOptionClicked.equalsIgnoreCase("Profile"))
										replaceFragment(f_author,"Fragment", b_author,false);
									lastOptionClicked="Profile";
									int index = getPositionofMenu("Author_Profile");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Author_Subjects")){
									
									
									// The author subject label is the singular "Subject", unlike
									// the "Subjects" used by students and faculty.
									Fragment f_author=new AuthorSubjectFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Subject"))
										replaceFragment(f_author,"Fragment", b_author,false);
									lastOptionClicked="Subject";
									
									int index = getPositionofMenu("Author_Subjects");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Author_Syllabus")){
									
									
									Fragment f_author=new AuthorSyllabusFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
										replaceFragment(f_author,"Fragment", b_author,false);
									lastOptionClicked="Syllabus";
									
									int index = getPositionofMenu("Author_Syllabus");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Communication")){
									
									
									// Authors and faculty share FacultyManageCommunication for the
									// communication screen.
									Fragment f_author=new FacultyManageCommunication();
									
									if(!lastOptionClicked.equalsIgnoreCase("Communication"))
										replaceFragment(f_author,"Fragment", b_author,false);
									lastOptionClicked="Communication";
									
									int index = getPositionofMenu("Author_Communication");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Announcements")){
									
									
									Fragment f_author=new AnnouncementsFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
										replaceFragment(f_author,"Fragment", b_author,false);
									lastOptionClicked="Announcements";
									
									int index = getPositionofMenu("Author_Announcements");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Question_Papers")){
									
									
									// Author Question Papers and Author Books both open
									// AuthorBookFragment, told apart only by the "selected" value
									// in the bundle.
									Bundle b_author1=new Bundle();
									b_author1.putString("selected", "Author Question Papers");
									b_author1.putString("subject_id", "");
									b_author1.putString("Questionpaper_id", "");
									Fragment f_author=new AuthorBookFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Books"))
										replaceFragment(f_author,"Fragment",b_author1,false);
									lastOptionClicked="Books";
									
									int index = getPositionofMenu("Author_Question_Papers");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Books")){
									
									
									Bundle b_author1=new Bundle();
									b_author1.putString("selected", "Author Books");
									b_author1.putString("subject_id", "");
									b_author1.putString("Questionpaper_id", "");
									Fragment f_author=new AuthorBookFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Books"))
										replaceFragment(f_author,"Fragment", b_author1,false);
									lastOptionClicked="Books";
									
									int index = getPositionofMenu("Author_Books");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVname().equalsIgnoreCase("Sign Out")){
									// Same sign-out as for students: three login keys overwritten,
									// other keys in "Login" kept.
									SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
									SharedPreferences.Editor editor=preferences.edit();
									editor.putString("userid","");
									editor.putString("useTypeId","");
									editor.putBoolean("isLoggedin",false);
									editor.commit();
									lastOptionClicked="";
									Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
									startActivity(Intent_login);
									finish();
								}
								break;
							case 3:
								
								// Faculty branches follow the same pattern with faculty-specific
								// fragments, all tagged "Fragment".
								Bundle b_faculty = null;
								clearTrack();
								if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Home")){
									
								
									
									Fragment f_faculty=new HomeFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Home"))
										replaceFragment(f_faculty,"Fragment",b_faculty,false);
									lastOptionClicked="Home";
									int index = getPositionofMenu("Faculty_Home");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Subjects")){
									
									
									
									// Faculty subjects use FacultySubjectFragment, while the
									// faculty home reuses the common HomeFragment.
									Fragment f_faculty=new FacultySubjectFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Subjects"))
										replaceFragment(f_faculty,"Fragment", b_faculty,false);
									lastOptionClicked="Subjects";
									
									
									int index = getPositionofMenu("Faculty_Subjects");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Profile")){
									
									
									
									
									Fragment f_faculty=new FacultyProfileFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Profile"))
										replaceFragment(f_faculty,"Fragment", b_faculty,false);
									lastOptionClicked="Profile";
									
									
									int index = getPositionofMenu("Faculty_Profile");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Syllabus")){
									
									
									
									
									Fragment f_faculty=new FacultySyllabusFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
										replaceFragment(f_faculty,"Fragment", b_faculty,false);
									lastOptionClicked="Syllabus";
									int index = getPositionofMenu("Faculty_Syllabus");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_MyTime_Table")){
									
									
									
									
									// The faculty timetable label "My Time Table" matches the
									// title compared in DummyAsync's else branch, so both paths
									// agree on this screen's label.
									Fragment f_faculty=new FacultyManageTimeTableFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("My Time Table"))
										replaceFragment(f_faculty,"Fragment", b_faculty,false);
									lastOptionClicked="My Time Table";
									int index = getPositionofMenu("Faculty_MyTime_Table");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Communication")){
									
									
									
									
									
									Fragment f_faculty=new FacultyManageCommunication();
											
									
									if(!lastOptionClicked.equalsIgnoreCase("Communication"))
										replaceFragment(f_faculty,"Fragment", b_faculty,false);
									lastOptionClicked="Communication";
									
									
									int index = getPositionofMenu("Faculty_Communication");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Books")){
									
									
									
									// Faculty Books fills the case-level b_faculty; it stays null
									// for every other faculty branch.
									b_faculty = new Bundle();
									b_faculty.putString("selected", "Faculty Books");
									b_faculty.putString("subject_id", "");
									b_faculty.putString("Questionpaper_id", "");
									Fragment f_faculty=new FacultyBookFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Books"))
										replaceFragment(f_faculty,"Fragment", b_faculty,false);
									lastOptionClicked="Books";
									
									
									int index = getPositionofMenu("Faculty_Books");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Announcements")){
									
									
									
									
									Fragment f_faculty=new AnnouncementsFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
										replaceFragment(f_faculty,"Fragment", b_faculty,false);
									lastOptionClicked="Announcements";
									
									
									int index = getPositionofMenu("Faculty_Announcements");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Question_Papers")){
									
									
									
									// Faculty question papers reuse FacultyBookFragment with
									// "selected" set to "Faculty Question Paper", the same value
									// the title path in DummyAsync passes.
									Bundle b_faculty1 = new Bundle();
									b_faculty1.putString("selected", "Faculty Question Paper");
									b_faculty1.putString("subject_id", "");
									b_faculty1.putString("Questionpaper_id", "");
									Fragment f_faculty=new FacultyBookFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Question Papers"))
										replaceFragment(f_faculty,"Fragment", b_faculty1,false);
									lastOptionClicked="Question Papers";
									
									
									int index = getPositionofMenu("Faculty_Question_Papers");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVname().equalsIgnoreCase("Sign Out")){
									// Faculty sign-out uses the same three-key reset as students
									// and authors.
									SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
									SharedPreferences.Editor editor=preferences.edit();
									editor.putString("userid","");
									editor.putString("useTypeId","");
									editor.putBoolean("isLoggedin",false);
									editor.commit();
									lastOptionClicked="";
									Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
									startActivity(Intent_login);
									finish();
								}
								break;
							case 4:
								Bundle b_Coaching = null;
								// Like cases 1 to 3, the track is reset here before the
								// chosen row is marked.
								clearTrack();
								if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Home")){
									
									
									
									Fragment f_Coaching=new HomeFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Home"))
										replaceFragment(f_Coaching,"Fragment", b_Coaching,false);
									lastOptionClicked="Home";
									
									
									int index = getPositionofMenu("Coaching_Home");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Profile")){
									
									
									
									// Coaching users get CoachingProfileFragment for their
									// profile; the label "Profile" is shared across user types, so
									// switching type without clearing the label could skip this
									// replace.
									Fragment f_Coaching=new CoachingProfileFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Profile"))
										replaceFragment(f_Coaching,"Fragment",b_Coaching,false);
									lastOptionClicked="Profile";
									
									
									int index = getPositionofMenu("Coaching_Profile");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Subjects")){
									
									
									
									// The coaching subject label keeps the underscore form
									// "Coaching_Subjects", matching the fragment name rather than
									// a display title.
									Fragment f_Coaching=new CoachingClassModuleSubjectFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Coaching_Subjects"))
										replaceFragment(f_Coaching,"Fragment", b_Coaching,false);
									lastOptionClicked="Coaching_Subjects";
									
									
									int index = getPositionofMenu("Coaching_Subjects");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Announcements")){
									
									
									
									// Coaching and book-seller announcement branches use the
									// singular label "Announcement", while other types use
									// "Announcements".
									Fragment f_Coaching=new AnnouncementsFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Announcement"))
										replaceFragment(f_Coaching,"Fragment", b_Coaching,false);
									lastOptionClicked="Announcement";
									
									
									int index = getPositionofMenu("Coaching_Announcements");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVname().equalsIgnoreCase("Sign Out")){
									SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
									SharedPreferences.Editor editor=preferences.edit();
									editor.putString("userid","");
									editor.putString("useTypeId","");
									editor.putBoolean("isLoggedin",false);
									editor.commit();
									lastOptionClicked="";
									Intent Intent_login = new Intent(
											PublisherActivity.this,
											HomeActivity.class);
									startActivity(Intent_login);
									finish();
								}
								break;
							case 5:
								// Book-seller branches: home, profile, order management and
								// announcements, each marking its own row after clearTrack.
								Bundle b_seller=null;
								clearTrack();
							
								if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Home")){
									
									
									
									Fragment f_seller=new HomeFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Home"))
										replaceFragment(f_seller,"Fragment", b_seller,false);
									lastOptionClicked="Home";
									
									
									int index = getPositionofMenu("BookSeller_Home");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Profile")){
									
									
									
									Fragment f_seller=new BooksellerProfileFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Profile"))
										replaceFragment(f_seller,"Fragment",b_seller,false);
									lastOptionClicked="Profile";
									
									
									int index = getPositionofMenu("BookSeller_Profile");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Order")){
									
									
									
									// BooksManageOrderFragment is opened without arguments, under
									// label "Order".
									Fragment f_seller=new BooksManageOrderFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Order"))
										replaceFragment(f_seller,"Fragment", b_seller,false);
									lastOptionClicked="Order";
									
									
									int index = getPositionofMenu("BookSeller_Order");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Announcements")){
									
									
									
									Fragment f_seller=new AnnouncementsFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Announcement"))
										replaceFragment(f_seller,"Fragment", b_seller,false);
									lastOptionClicked="Announcement";
									
									
									int index = getPositionofMenu("BookSeller_Announcements");
									menuListSelectionTrack.remove(index);
									menuListSelectionTrack.add(index,1);
								}
								else if(menu.getVname().equalsIgnoreCase("Sign Out")){
									SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
									SharedPreferences.Editor editor=preferences.edit();
									editor.putString("userid","");
									editor.putString("useTypeId","");
									editor.putBoolean("isLoggedin",false);
									editor.commit();
									lastOptionClicked="";
									Intent Intent_login = new Intent(
											PublisherActivity.this,
											HomeActivity.class);
									startActivity(Intent_login);
									finish();
								}
								break;
							case 6:
								// This case neither calls clearTrack nor marks a row, so the
								// selection track keeps whatever it held before the close.
								Bundle b_technical=null;
							
								if(menu.getVfragmentname().equalsIgnoreCase("Technical_Home")){
								
									Fragment f_technical=new HomeFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Home"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="Home";
								
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Profile")){
									
									Fragment f_technical= new TechnicalEditorProfileFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Profile"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="Profile";
									
									
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Books")){
									
									// Technical editor work screens (books, QR, solution, question
									// papers, syllabus, job status, daily worksheet, upload files)
									// each use their own fragment and label, all without a bundle.
									Fragment f_technical= new TechnicalEditorManageBookWorkFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Books"))
										replaceFragment(f_technical,"Fragment",b_technical,false);
									lastOptionClicked="Books";
									
									
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Technical_QR")){
									
								
									// The QR work screen label is "QR"; its filter flag is among
									// those reset after the switch.
									Fragment f_technical= new TechnicalEditorManageQRWorkFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("QR"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="QR";
									
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Solution")){
									
								
									Fragment f_technical= new TechnicalEditorManageSolutionWorkFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Solution"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="Solution";
									
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Technical_QuestionPapers")){
									
								
									Fragment f_technical= new TechnicalEditorQuestionPaperFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("QuestionPapers"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="QuestionPapers";
									
									
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Syllabus")){
								
								
									Fragment f_technical=new TechnicalEditorSyllabusFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="Syllabus";
									
									
								}else if(menu.getVfragmentname().equalsIgnoreCase("Technical_JobStatus")){
									
								
									
									Fragment f_technical=new TechnicalEditorJobStatusFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("JobStatus"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="JobStatus";
								
									
								}else if(menu.getVfragmentname().equalsIgnoreCase("Technical_DailyWorkSheet")){
								
									Fragment f_technical=new TechnicalEditorManageDailyWorkSheetFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("DailyWorkSheet"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="DailyWorkSheet";
									
									
								}else if(menu.getVfragmentname().equalsIgnoreCase("Technical_UploadFiles")){
									
									
									Fragment f_technical=new TechnicalEditorManageUploadFileFragment();
									
									// This label contains a space ("Upload Files") while the
									// fragment name uses an underscore; only the label takes part
									// in the repeat check.
									if(!lastOptionClicked.equalsIgnoreCase("Upload Files"))
										replaceFragment(f_technical,"Fragment", b_technical,false);
									lastOptionClicked="Upload Files";
									
								}
								else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Announcements")){
									
									
									Fragment f_technical= new AnnouncementsFragment();
									
									if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
										replaceFragment(f_technical,"Fragment", b_technical,false);

									lastOptionClicked="Announcements";
									
									
								}
								
								
								else if(menu.getVname().equalsIgnoreCase("Sign Out")){
									SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
									SharedPreferences.Editor editor=preferences.edit();
									
									// For this user type, sign-out removes every key in the
									// "Login" preferences instead of blanking three of them.
									editor.clear();
									editor.commit();
									lastOptionClicked="";
									
									// After clearing every key, sign-out follows the same return
									// to HomeActivity and finish as the other user types.
									Intent Intent_login = new Intent(
											PublisherActivity.this,
											HomeActivity.class);
									startActivity(Intent_login);
									finish();
								}
								break;
							}
							
							// Runs after any branch of the switch: for the technical editor type,
							// the three work-list filter flags in Constants are turned off, so the
							// book, QR and solution lists open unfiltered after each menu pick.
							if(Utility.getUserTypeId(PublisherActivity.this).equalsIgnoreCase(Constants.Type_TechnicalEditor)){
								Constants.isBookworkFiltered=false;
								Constants.isQrworkFiltered=false;
								Constants.isSolutionworkFiltered=false;
							}
							try {
								 // The try block covers the static adapter and list view being
								 // null or not yet created; the refresh lets the rows redraw from
								 // the updated track.
								 MenuFragment.menuAdapter.notifyDataSetChanged();
								 MenuFragment.menuListView.invalidate();

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, 400);

				}
			}
		});
		// The layout must contain the R.id.content_frame container, because replaceFragment,
		// called at the end of onCreate, targets that id.
		setContentView(R.layout.content_frame);

		
		// Marks the first row as selected at start-up. The catch absorbs a null track or adapter
		// and an empty track, where remove(0) throws IndexOutOfBoundsException, so the activity
		// still reaches the home fragment below.
		try {
			 MenuListActivity.menuListSelectionTrack.remove(0);
			 MenuListActivity.menuListSelectionTrack.add(0,1);
			 MenuFragment.menuAdapter.notifyDataSetChanged();
			 MenuFragment.menuListView.invalidate();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The start-up home screen is not put on the back stack, so Back from it goes straight to
		// the double-press exit logic.
		replaceFragment(new HomeFragment(),"home Fragment", null,false);
		// Empty label means the first Home pick from the menu still replaces this fragment with a
		// fresh HomeFragment.
		lastOptionClicked="";
		
	}
	
	
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * A null name with POP_BACK_STACK_INCLUSIVE pops every entry, undoing all addFragment calls;
	 * the pop runs asynchronously.
	 */
	public void popAllStack()
	{
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	public void popStack()
	{
		FragmentManager fm = getSupportFragmentManager();
		// Pops only the top entry, asynchronously, reversing the most recent addFragment.
		fm.popBackStack();
	}
	
	
	/**
	 * Swaps the container's content without a back-stack entry; fragName becomes the tag
	 * findFragmentByTag looks up, and isOptionMenuEnable controls whether the fragment adds items
	 * to the options menu.
	 */
	public void replaceFragment(Fragment fragment, String fragName, Bundle data,boolean isOptionMenuEnable)
	{
		FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		// Arguments are attached before the transaction commits, which the support library
		// requires because a fragment's arguments can no longer be set once it is active.
		fragment.setArguments(data);
		fragment.setHasOptionsMenu(isOptionMenuEnable);
		// replace removes every fragment currently in content_frame, including ones stacked by
		// addFragment, and then adds this one.
		transaction.replace(R.id.content_frame,fragment,fragName);
		// commit() only schedules the transaction on the main thread; the new fragment is not
		// attached when this method returns.
		transaction.commit();
	}
	/**
	 * Stacks a fragment over the current one instead of removing it, recording a back-stack entry
	 * named fragName so Back, popStack or popAllStack can remove it again.
	 */
	public void addFragment(Fragment fragment,String fragName, Bundle data,boolean isOptionMenuEnable)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();
		fragment.setArguments(data);
		fragment.setHasOptionsMenu(isOptionMenuEnable);
		transaction.addToBackStack(fragName);
		// The earlier fragment stays in the container beneath the new one.
		transaction.add(R.id.content_frame, fragment,fragName);
		transaction.commit();
		
	}


	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		
		
		// Entries exist only from addFragment; each press pops one until the count reaches 0.
		if(fm.getBackStackEntryCount()>0)
		{
			fm.popBackStack();
		}
		else
		{
			
			if (doubleBackToExitPressedOnce) {
				// ACTION_MAIN with CATEGORY_HOME opens the launcher, moving the app to the
				// background rather than finishing this activity.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			// Arms the window; the toast and the new 3000 ms reset are also issued on the press
			// that opened the launcher.
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Press  again to exit", Toast.LENGTH_SHORT).show();
			
			// Example: a press at 0 ms arms the flag, a press at 2500 ms reaches the launcher,
			// while a press at 3200 ms finds the flag reset and only re-arms it.
			new Handler().postDelayed(new Runnable() {

				
				public void run() {
					doubleBackToExitPressedOnce=false;                       

				}
			}, 3000);
		
	
			
			
			
		}
	}
	
	/**
	 * Inner, non-static AsyncTask, so it reads and writes this activity's fields directly;
	 * onPostExecute runs on the main thread, which lets it commit fragment transactions.
	 */
	public class DummyAsync extends AsyncTask<Void, Void, Void>
	{
		
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				// The background step only sleeps one millisecond, deferring the navigation in
				// onPostExecute until after the current main-thread work.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
				
				// With tempflag true, dispatch is on the stored user type and the row's fragment
				// name, mirroring the close listener.
				if (tempflag) {
					// Same precondition as in the close listener: the stored user type id must
					// parse as an integer.
					switch (Integer.parseInt(Utility
							.getUserTypeId(PublisherActivity.this))) {
					case 1:
						Bundle b = null;
						// Resets the selection track so the branch below leaves only its own row
						// at 1.
						clearTrack();
						 
						if(menu.getVfragmentname().equalsIgnoreCase("Student_Home")){
							
							Fragment f = new HomeFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Home"))
								replaceFragment(f,"Fragment", b,false);
							int index = getPositionofMenu("Student_Home");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
							lastOptionClicked="Home";
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Subjects")){
							
							Fragment f = new SubjectFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Subjects"))
								replaceFragment(f,"Fragment",b,false);
							lastOptionClicked="Subjects";
							int index = getPositionofMenu("Student_Subjects");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Profile")){

							Fragment f = new StudentProfileFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Profile"))
								replaceFragment(f,"Fragment",b,false);
							lastOptionClicked="Profile";
							int index = getPositionofMenu("Student_Profile");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Syllabus")){

							Fragment f = new SyllabusFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
								replaceFragment(f,"Fragment",b,false);
							lastOptionClicked="Syllabus";
							int index = getPositionofMenu("Student_Syllabus");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Coaching_Class")){
							Fragment f = new CoachingClassesFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Coaching Class"))
								replaceFragment(f,"Fragment",b,false);
							lastOptionClicked="Coaching Class";
							int index = getPositionofMenu("Student_Coaching_Class");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Books")){

							Bundle b1 = new Bundle();
							b1.putString("selected", "Books");
							b1.putString("subject_id", "");
							b1.putString("Questionpaper_id", "");
							Fragment f = new BooksFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Books"))
								replaceFragment(f,"Fragment",b1,false);
							lastOptionClicked="Books";
							int index = getPositionofMenu("Student_Books");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Question_Papers")){

							b = new Bundle();
							b.putString("selected", "Question Papers");
							b.putString("Questionpaper_id", "");
							b.putString("subject_id", "");
							Fragment f = new BooksFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Question Papers"))
								replaceFragment(f,"Fragment",b,false);
							lastOptionClicked="Question Papers";
							int index = getPositionofMenu("Student_Question_Papers");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Result")){

							Fragment f = new ResultFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Result"))
								replaceFragment(f,"Fragment",b,false);
							lastOptionClicked="Result";
							int index = getPositionofMenu("Student_Result");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Announcements")){
							// In this path student announcements use tag "Announcements"; every
							// other student branch here uses "Fragment".
							Fragment f = new AnnouncementsFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
								replaceFragment(f,"Announcements",b,false);
							lastOptionClicked="Announcements";
							int index = getPositionofMenu("Student_Announcements");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Student_Exam_Time_Table")){
							Bundle b1=new Bundle();
							b1.putString("selected", "Exam Time-Table");
							b1.putString("subject_id", "");
							b1.putString("Questionpaper_id", "");
							Fragment f = new BooksFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Exam Time Table"))
								replaceFragment(f,"Fragment",b1,false);
							lastOptionClicked="Exam Time Table";
							int index = getPositionofMenu("Student_Exam_Time_Table");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVname().equalsIgnoreCase("Sign Out")){
							SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							editor.putString("userid","");
							editor.putString("useTypeId","");
							editor.putBoolean("isLoggedin",false);
							editor.commit();
							// Sign-out here writes the three login keys, then restarts at
							// HomeActivity and finishes.
							Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
							startActivity(Intent_login);
							finish();
						}
						break;
					case 2:
						Bundle b_author=null;
						clearTrack();
						// Author branches repeat the close-listener mapping: fragment class, label
						// and row for each author screen.
						if(menu.getVfragmentname().equalsIgnoreCase("Author_Home")){
							
							Fragment f_author=new HomeFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Home"))
								replaceFragment(f_author,"Fragment", b_author,false);
							lastOptionClicked="Home";
							int index = getPositionofMenu("Author_Home");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Author_Profile")){
							Fragment f_author=new AuthorProfile();
							
							if(!lastOptionClicked.equalsIgnoreCase("Profile"))
								replaceFragment(f_author,"Fragment", b_author,false);
							lastOptionClicked="Profile";
							int index = getPositionofMenu("Author_Profile");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Author_Subjects")){
							Fragment f_author=new AuthorSubjectFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Subject"))
								replaceFragment(f_author,"Fragment", b_author,false);
							lastOptionClicked="Subject";
							int index = getPositionofMenu("Author_Subjects");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Author_Syllabus")){
							Fragment f_author=new AuthorSyllabusFragment();
							
							if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
								replaceFragment(f_author,"Fragment", b_author,false);
							lastOptionClicked="Syllabus";
							int index = getPositionofMenu("Author_Syllabus");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Communication")){
							Fragment f_author=new FacultyManageCommunication();
							if(!lastOptionClicked.equalsIgnoreCase("Communication"))
								replaceFragment(f_author,"Fragment", b_author,false);
							lastOptionClicked="Communication";
							int index = getPositionofMenu("Author_Communication");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Announcements")){
							Fragment f_author=new AnnouncementsFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
								replaceFragment(f_author,"Fragment", b_author,false);
							lastOptionClicked="Announcements";
							int index = getPositionofMenu("Author_Announcements");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Question_Papers")){
							
							// The bundle differs from Author Books only in "selected", so
							// AuthorBookFragment decides from that value which listing to load.
							Bundle b_author1=new Bundle();
							b_author1.putString("selected", "Author Question Papers");
							b_author1.putString("subject_id", "");
							b_author1.putString("Questionpaper_id", "");
							Fragment f_author=new AuthorBookFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Books"))
								replaceFragment(f_author,"Fragment",b_author1,false);
							lastOptionClicked="Books";
							int index = getPositionofMenu("Author_Question_Papers");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Author_Books")){
							Bundle b_author1=new Bundle();
							b_author1.putString("selected", "Author Books");
							b_author1.putString("subject_id", "");
							b_author1.putString("Questionpaper_id", "");
							Fragment f_author=new AuthorBookFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Books"))
								replaceFragment(f_author,"Fragment", b_author1,false);
							lastOptionClicked="Books";
							int index = getPositionofMenu("Author_Books");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVname().equalsIgnoreCase("Sign Out")){
							SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							editor.putString("userid","");
							editor.putString("useTypeId","");
							editor.putBoolean("isLoggedin",false);
							editor.commit();
							Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
							startActivity(Intent_login);
							finish();
						}
						break;
					case 3:
						
						Bundle b_faculty = null;
						clearTrack();
						// Faculty branches repeat the close-listener mapping.
						if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Home")){
							Fragment f_faculty=new HomeFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Home"))
								replaceFragment(f_faculty,"Fragment",b_faculty,false);
							lastOptionClicked="Home";
							lastOptionClicked="Books";
							int index = getPositionofMenu("Faculty_Home");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Subjects")){
							Fragment f_faculty=new FacultySubjectFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Subjects"))
								replaceFragment(f_faculty,"Fragment", b_faculty,false);
							lastOptionClicked="Subjects";
							int index = getPositionofMenu("Faculty_Subjects");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Profile")){
							Fragment f_faculty=new FacultyProfileFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Profile"))
								replaceFragment(f_faculty,"Fragment", b_faculty,false);
							lastOptionClicked="Profile";
							int index = getPositionofMenu("Faculty_Profile");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Syllabus")){
							Fragment f_faculty=new FacultySyllabusFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
								replaceFragment(f_faculty,"Fragment", b_faculty,false);
							lastOptionClicked="Syllabus";
							int index = getPositionofMenu("Faculty_Syllabus");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_MyTime_Table")){

							Fragment f_faculty=new FacultyManageTimeTableFragment();
							if(!lastOptionClicked.equalsIgnoreCase("My Time Table"))
								replaceFragment(f_faculty,"Fragment", b_faculty,false);
							lastOptionClicked="My Time Table";
							int index = getPositionofMenu("Faculty_MyTime_Table");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Communication")){
							Fragment f_faculty=new FacultyManageCommunication();
							if(!lastOptionClicked.equalsIgnoreCase("Communication"))
								replaceFragment(f_faculty,"Fragment", b_faculty,false);
							lastOptionClicked="Communication";
							int index = getPositionofMenu("Faculty_Communication");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Books")){
							// The case-level b_faculty receives the Faculty Books bundle, as in
							// the close-listener path.
							b_faculty = new Bundle();
							b_faculty.putString("selected", "Faculty Books");
							b_faculty.putString("subject_id", "");
							b_faculty.putString("Questionpaper_id", "");
							Fragment f_faculty=new FacultyBookFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Books"))
								replaceFragment(f_faculty,"Fragment", b_faculty,false);
							lastOptionClicked="Books";
							int index = getPositionofMenu("Faculty_Books");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Announcements")){
							Fragment f_faculty=new AnnouncementsFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
								replaceFragment(f_faculty,"Fragment", b_faculty,false);
							lastOptionClicked="Announcements";
							int index = getPositionofMenu("Faculty_Announcements");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}else if(menu.getVfragmentname().equalsIgnoreCase("Faculty_Question_Papers")){
							Bundle b_faculty1 = new Bundle();
							b_faculty1.putString("selected", "Faculty Question Paper");
							b_faculty1.putString("subject_id", "");
							b_faculty1.putString("Questionpaper_id", "");
							Fragment f_faculty=new FacultyBookFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Question Papers"))
								replaceFragment(f_faculty,"Fragment", b_faculty1,false);
							lastOptionClicked="Question Papers";
							int index = getPositionofMenu("Faculty_Question_Papers");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVname().equalsIgnoreCase("Sign Out")){
							SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							editor.putString("userid","");
							editor.putString("useTypeId","");
							editor.putBoolean("isLoggedin",false);
							editor.commit();
							Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
							startActivity(Intent_login);
							finish();
						}
						break;
					case 4:
						Bundle b_Coaching = null;
						// Coaching branches: the chosen row is marked by position without
						// clearTrack running first in this case.
						if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Home")){
							Fragment f_Coaching=new HomeFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Home"))
								replaceFragment(f_Coaching,"Fragment", b_Coaching,false);
							lastOptionClicked="Home";
							int index = getPositionofMenu("Coaching_Home");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Profile")){
							Fragment f_Coaching=new CoachingProfileFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Profile"))
								replaceFragment(f_Coaching,"Fragment",b_Coaching,false);
							lastOptionClicked="Profile";
							int index = getPositionofMenu("Coaching_Profile");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Subjects")){
							Fragment f_Coaching=new CoachingClassModuleSubjectFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Coaching_Subjects"))
								replaceFragment(f_Coaching,"Fragment", b_Coaching,false);
							lastOptionClicked="Coaching_Subjects";
							int index = getPositionofMenu("Coaching_Subjects");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Coaching_Announcements")){
							Fragment f_Coaching=new AnnouncementsFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Announcement"))
								replaceFragment(f_Coaching,"Fragment", b_Coaching,false);
							lastOptionClicked="Announcement";
							int index = getPositionofMenu("Coaching_Announcements");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVname().equalsIgnoreCase("Sign Out")){
							SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							editor.putString("userid","");
							editor.putString("useTypeId","");
							editor.putBoolean("isLoggedin",false);
							editor.commit();
							Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
							startActivity(Intent_login);
							finish();
						}
						break;
					case 5:
						Bundle b_seller=null;
					
						// Book-seller branches mark rows the same way, also without clearTrack
						// first.
						if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Home")){
							Fragment f_seller=new HomeFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Home"))
								replaceFragment(f_seller,"Fragment", b_seller,false);
							lastOptionClicked="Home";
							int index = getPositionofMenu("BookSeller_Home");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Profile")){
							Fragment f_seller=new BooksellerProfileFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Profile"))
								replaceFragment(f_seller,"Fragment",b_seller,false);
							lastOptionClicked="Profile";
							int index = getPositionofMenu("BookSeller_Profile");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Order")){
							Fragment f_seller=new BooksManageOrderFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Order"))
								replaceFragment(f_seller,"Fragment", b_seller,false);
							lastOptionClicked="Order";
							int index = getPositionofMenu("BookSeller_Order");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("BookSeller_Announcements")){
							Fragment f_seller=new AnnouncementsFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Announcement"))
								replaceFragment(f_seller,"Fragment", b_seller,false);
							lastOptionClicked="Announcement";
							int index = getPositionofMenu("BookSeller_Announcements");
							menuListSelectionTrack.remove(index);
							menuListSelectionTrack.add(index,1);
						}
						else if(menu.getVname().equalsIgnoreCase("Sign Out")){
							SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							editor.putString("userid","");
							editor.putString("useTypeId","");
							editor.putBoolean("isLoggedin",false);
							editor.commit();
							Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
							startActivity(Intent_login);
							finish();
						}
						break;
					case 6:
						Bundle b_technical=null;
						// Technical editor branches only replace fragments and set labels; they
						// touch neither the track nor the filter flags in Constants.
						if(menu.getVfragmentname().equalsIgnoreCase("Technical_Home")){
							Fragment f_technical=new HomeFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Home"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="Home";
						
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Profile")){
							Fragment f_technical= new TechnicalEditorProfileFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Profile"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="Profile";
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Books")){
							Fragment f_technical= new TechnicalEditorManageBookWorkFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Books"))
								replaceFragment(f_technical,"Fragment",b_technical,false);
							lastOptionClicked="Books";
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Technical_QR")){
							Fragment f_technical= new TechnicalEditorManageQRWorkFragment();
							if(!lastOptionClicked.equalsIgnoreCase("QR"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="QR";
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Solution")){
							Fragment f_technical= new TechnicalEditorManageSolutionWorkFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Solution"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="Solution";
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Technical_QuestionPapers")){
							Fragment f_technical= new TechnicalEditorQuestionPaperFragment();
							if(!lastOptionClicked.equalsIgnoreCase("QuestionPapers"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="QuestionPapers";
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Syllabus")){
							Fragment f_technical=new TechnicalEditorSyllabusFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Syllabus"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="Syllabus";
						}else if(menu.getVfragmentname().equalsIgnoreCase("Technical_JobStatus")){
							Fragment f_technical=new TechnicalEditorJobStatusFragment();
							if(!lastOptionClicked.equalsIgnoreCase("JobStatus"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="JobStatus";
						}else if(menu.getVfragmentname().equalsIgnoreCase("Technical_DailyWorkSheet")){
							Fragment f_technical=new TechnicalEditorManageDailyWorkSheetFragment();
							if(!lastOptionClicked.equalsIgnoreCase("DailyWorkSheet"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="DailyWorkSheet";
						}else if(menu.getVfragmentname().equalsIgnoreCase("Technical_UploadFiles")){
							Fragment f_technical=new TechnicalEditorManageUploadFileFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Upload Files"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="Upload Files";
						}
						else if(menu.getVfragmentname().equalsIgnoreCase("Technical_Announcements")){
							Fragment f_technical= new AnnouncementsFragment();
							if(!lastOptionClicked.equalsIgnoreCase("Announcements"))
								replaceFragment(f_technical,"Fragment", b_technical,false);
							lastOptionClicked="Announcements";
						}
						else if(menu.getVname().equalsIgnoreCase("Sign Out")){
							SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							// Technical editor sign-out removes every key in "Login", as in the
							// close-listener path.
							editor.clear();
							editor.commit();
							Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
							startActivity(Intent_login);
							finish();
						}
						break;
					}
					try {
						 // Same guarded refresh as after the close listener; any null static view
						 // is absorbed by the catch.
						 MenuFragment.menuAdapter.notifyDataSetChanged();
					 MenuFragment.menuListView.invalidate();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
			// Title path: menuItemClicked is compared with display titles, and the user type is
			// then read from the "useTypeId" key of sp.
			if (menuItemClicked.equalsIgnoreCase("Profile")) {
				if (!lastOptionClicked.equalsIgnoreCase("Profile"))
					switch (Integer.parseInt(sp.getString("useTypeId", ""))) {
					case 1:
						replaceFragment(new StudentProfileFragment(),
								"My Profile Fragment", null,false);
						
						
						break;
					case 2:
						replaceFragment(new AuthorProfile(),
								"My Profile Fragment", null,false);
						break;
					case 3:
						replaceFragment(new FacultyProfileFragment(),
								"My Profile Fragment", null,false);
						break;
						
					}

			} else if (menuItemClicked.equalsIgnoreCase("Subjects")) {
				if (!lastOptionClicked.equalsIgnoreCase("Subjects"))
					switch (Integer.parseInt(sp.getString("useTypeId", ""))) {
					case 1:
						replaceFragment(new SubjectFragment(),
								"Subject Fragment", null,false);
						
						break;
					case 2:
						replaceFragment(new SubjectFragment(),
								"Subject Fragment", null,false);
						break;
					case 3:
						replaceFragment(new FacultySubjectFragment(),
								"Subject Fragment", null,false);
						break;
						
					}

			} else if (menuItemClicked.equalsIgnoreCase("Books")) {
				// Only students (1) and faculty (3) open a book listing from this title; type 3
				// overwrites "selected" in the same bundle with "Faculty Books" before passing it
				// on.
				if (!lastOptionClicked.equalsIgnoreCase("Books")) {
					Bundle b = new Bundle();
					b.putString("selected", "Books");
					b.putString("subject_id", "");
					b.putString("Questionpaper_id", "");
					switch (Integer.parseInt(sp.getString("useTypeId", ""))) {
					case 1:
						replaceFragment(new BooksFragment(), "Books Fragment",
								b,false);
						
						break;

					case 3:
						b.putString("selected", "Faculty Books");
						replaceFragment(new FacultyBookFragment(),
								"Books Fragment", b,false);
						break;

					}

				}

			} else if (menuItemClicked.equalsIgnoreCase("Syllabus")) {
				// Each user type maps to its own syllabus fragment choice here; types outside 1 to
				// 3 open nothing.
				if (!lastOptionClicked.equalsIgnoreCase("Syllabus"))
					switch (Integer.parseInt(sp.getString("useTypeId", ""))) {
					case 1:
						replaceFragment(new SyllabusFragment(),
								"Syllabus Fragment", null,false);
						
						
						break;
					case 2:
						replaceFragment(new AuthorSyllabusFragment(),
								"Syllabus Fragment", null,false);
						break;
					case 3:
						replaceFragment(new SyllabusFragment(),
								"Syllabus Fragment", null,false);
						break;
						
					}

			} else if (menuItemClicked.equalsIgnoreCase("Question Papers")) {
				if (!lastOptionClicked.equalsIgnoreCase("Question Papers")) {
					Bundle b = new Bundle();
					b.putString("selected", "Question Papers");
					b.putString("Questionpaper_id", "");
					b.putString("subject_id", "");
					switch (Integer.parseInt(sp.getString("useTypeId", ""))) {
					case 1:
						replaceFragment(new BooksFragment(), "Books Fragment",
								b,false);
						
						break;

					case 3:
						// putString replaces existing keys, so the bundle ends with "Faculty
						// Question Paper" and the two empty ids.
						b.putString("selected", "Faculty Question Paper");
						b.putString("Questionpaper_id", "");
						b.putString("subject_id", "");
						replaceFragment(new FacultyBookFragment(),
								"Books Fragment", b,false);
						break;

					}

				}

			} else if (menuItemClicked.equalsIgnoreCase("Exam Time Table")) {
				if (!lastOptionClicked.equalsIgnoreCase("Exam Time Table")) {
					Bundle b = new Bundle();
					b.putString("selected", "Exam Time-Table");
					b.putString("subject_id", "");
					b.putString("Questionpaper_id", "");
					// Both types receive the same "Exam Time-Table" bundle but different fragment
					// classes.
					switch (Integer.parseInt(sp.getString("useTypeId", ""))) {
					case 1:
						replaceFragment(new BooksFragment(), "Books Fragment",
								b,false);
						
						
						break;
					
					case 3:
						
						replaceFragment(new FacultyBookFragment(),
								"Books Fragment", b,false);
						break;
						
					}

				}

			} 
			else if (menuItemClicked.equalsIgnoreCase("Coaching Class")) {
				if (!lastOptionClicked.equalsIgnoreCase("Coaching Class")) {
					// Titles from here down do not depend on the user type: each opens one fixed
					// fragment when it differs from lastOptionClicked.
					replaceFragment(new CoachingClassesFragment(),
							"Coaching Classes Fragment", null,false);
				}

			}
			else if (menuItemClicked.equalsIgnoreCase("Result")) {
				if (!lastOptionClicked.equalsIgnoreCase("Result")) {
					replaceFragment(new ResultFragment(), "Result Fragment",
							null,false);
				}

			}else if (menuItemClicked.equalsIgnoreCase("Announcements")) {
				
					if (!lastOptionClicked.equalsIgnoreCase("Announcements")) {
						replaceFragment(new AnnouncementsFragment(),
								"Announcements Fragment", null,false);
					}

				
			}else if (menuItemClicked.equalsIgnoreCase("Book Place Order")) {
				if (!lastOptionClicked.equalsIgnoreCase("Book Place Order")) {
					
					replaceFragment(new BookPlaceOrderFilterFragment(),"Book PlaceOrder Fragment", null,false);
				}

			}else if (menuItemClicked.equalsIgnoreCase("Sign Out")) {
				if (!lastOptionClicked.equalsIgnoreCase("Sign Out")) {
					// This sign-out clears every key in "Login" for any user type.
					SharedPreferences preferences=getSharedPreferences("Login", MODE_PRIVATE);
					SharedPreferences.Editor editor=preferences.edit();
					editor.clear();
					editor.commit();
					Intent Intent_login = new Intent(PublisherActivity.this,HomeActivity.class);
					startActivity(Intent_login);
					finish();
				}

			}else if (menuItemClicked.equalsIgnoreCase("Communication")) {
				if (!lastOptionClicked.equalsIgnoreCase("Communication")) {
					replaceFragment(new FacultyManageCommunication(), "Faculty Manage Communication Fragment", null,false);
				}

			}else if (menuItemClicked.equalsIgnoreCase("My Time Table")) {
				if (!lastOptionClicked.equalsIgnoreCase("My Time Table")) {
					replaceFragment(new FacultyManageTimeTableFragment(), "Faculty Manage Time Table Fragment", null,false);
				}

			}else if (menuItemClicked.equalsIgnoreCase("Faculty Profile")) {
				if (!lastOptionClicked.equalsIgnoreCase("Faculty Profile")) {
					replaceFragment(new FacultyProfileFragment(), "Faculty profile Fragment", null,false);
				}

			}else if (menuItemClicked.equalsIgnoreCase("Faculty Books")) {
				// Faculty Books by title sends the same bundle as the Faculty_Books row does in
				// the user-type path.
				if (!lastOptionClicked.equalsIgnoreCase("Faculty Books")) {
					Bundle b = new Bundle();
					b.putString("selected", "Faculty Books");
					b.putString("subject_id", "");
					b.putString("Questionpaper_id", "");
					
					replaceFragment(new FacultyBookFragment(), "Faculty book Fragment",b,false);
				}

			}else if (menuItemClicked.equalsIgnoreCase("Faculty Subject")) {
				if (!lastOptionClicked.equalsIgnoreCase("Faculty Subject")) {
					replaceFragment(new FacultySubjectFragment(), "Subject Fragment", null,false);
				}

			}else if (menuItemClicked.equalsIgnoreCase("Faculty Question Paper")) {
				if (!lastOptionClicked.equalsIgnoreCase("Faculty Question Paper")) {
					Bundle b = new Bundle();
					b.putString("selected", "Faculty Question Paper");
					b.putString("Questionpaper_id", "");
					b.putString("subject_id", "");
					replaceFragment(new FacultyBookFragment(), "Faculty Question Paper Fragment",b,false);
				}

			}

				}
			// Lowered after either path so only a new menuClicked or menuClickedId re-arms
			// navigation.
			isMenuChanged=false;
			super.onPostExecute(result);
		}
		
		
	}
	/**
	 * Only records the choice and closes the menu; the close listener does the navigation, so menu
	 * must be stored before toggle() fires the close.
	 */
	@Override
	public void menuClicked(MenuModel menu) {
		
		 isMenuChanged=true;
		this.menu=menu;
		
		
		
		
		 // toggle() closes the open menu, which fires the onClose listener registered in onCreate.
		 getSlidingMenu().toggle();
		 
		 
	}
	
	/**
	 * Records the id in menuClickedId and arms the same close handler as menuClicked; the handler
	 * itself reads the menu field.
	 */
	public void menuClickedId(int menuId) {
		 isMenuChanged=true;
		 this.menuClickedId=menuId;
		 getSlidingMenu().toggle();
		 
		 
	}
	
	/**
	 * Rebuilds the track as one 0 per menuList entry, so positions from getPositionofMenu are
	 * valid indices. Example: a menu of 9 rows gives nine zeros. If menuList is null the new track
	 * is empty, and a null track is left untouched.
	 */
	public static void clearTrack(){
		if (MenuListActivity.menuListSelectionTrack != null) {
			MenuListActivity.menuListSelectionTrack.clear();
			// A fresh list replaces the cleared one, so any holder of the old reference keeps an
			// empty list while the static field points at the new one.
			MenuListActivity.menuListSelectionTrack=new ArrayList<Integer>();
		
			if (MenuListActivity.menuList != null) {
				for (int i = 0; i < MenuListActivity.menuList.size(); i++) {
					MenuListActivity.menuListSelectionTrack.add(0);
				}
			}
		}
	}
	
	/**
	 * Linear scan for the first row whose fragment name matches case-insensitively; a missing name
	 * or null menuList yields 0, the same as a match on the first row. With duplicate names, the
	 * earliest position is returned.
	 */
	public static int getPositionofMenu(String fragmentName){
		int position = 0;
		if(MenuListActivity.menuList!=null){
			for(int i=0;i<MenuListActivity.menuList.size();i++){
				if(MenuListActivity.menuList.get(i).getVfragmentname().equalsIgnoreCase(fragmentName)){
					position=i;
					break;
				}
			}
		}
		return position;
	}
	
	/**
	 * Converts dips to pixels using the display density from BaseActivity.mcont and rounds by
	 * adding 0.5 before truncation. Example: 10 dp at density 1.5 gives 15.0 + 0.5, truncated to
	 * 15; at density 2.625 it gives 26.25 + 0.5, truncated to 26. The Context parameter is not
	 * read.
	 */
	public static int GetPixelFromDips(Context mcont,float pixels) {
        // Get the screen's density scale
        final float scale = BaseActivity.mcont.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
   }
	
	/**
	 * Shared Universal Image Loader options for profile pictures: corners rounded with radius 27
	 * px, transparent while loading, the launcher icon for an empty URI or a failed load, and
	 * caching in memory and on disc. RGB_565 stores 2 bytes per pixel instead of 4, so a 100 by
	 * 100 image takes 20,000 bytes rather than 40,000.
	 */
	public static DisplayImageOptions profileOptions = new DisplayImageOptions.Builder()
	.displayer(new RoundedBitmapDisplayer(27))
	.showImageOnLoading(android.R.color.transparent)
    .showImageForEmptyUri(R.drawable.ic_launcher)
    .showImageOnFail(R.drawable.ic_launcher)
    .cacheInMemory(true)
    .cacheOnDisc(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
	
    .build();
}
