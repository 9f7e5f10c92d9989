/*
 * Shows one of three tabs, chosen by the "selected" fragment argument: books in a grid, and
 * question papers and exam time-tables in lists. Each tab is loaded from the publisher API through
 * Retrofit callbacks. onCreateView wires the widgets, then getData fetches the subject list and
 * opens the requested tab. Each setUpFor* method switches tab visibility, marks the side menu
 * entry, and calls its callGet* method only until that tab's is*Called flag records a response.
 * The filter icon opens a dialog for the tab named in the shared static
 * PublisherActivity.lastOptionClicked, and that dialog reissues the fetch with subject, month or
 * year values. The dialogs read the subject lists filled by callGetSubjects, so they show only
 * placeholder rows, or nothing, until that response arrives.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.BookAdapter;
import in.garlanix.publisher.adapter.BookFilterAdapter;
import in.garlanix.publisher.adapter.ExamTimeTableAdapter;
import in.garlanix.publisher.adapter.FilterSpinnerAdapter;
import in.garlanix.publisher.adapter.MonthFilterAdapter;
import in.garlanix.publisher.adapter.QuestionPaperAdapter;
import in.garlanix.publisher.adapter.YearFilterSpinnerAdapter;
import in.garlanix.publisher.model.BookModel;
import in.garlanix.publisher.model.ExamTimeTableModel;
import in.garlanix.publisher.model.QuestionPaperModel;
import in.garlanix.publisher.model.SubjectModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Also acts as the click listener for the menu icon, the filter icon and the three header tabs;
 * onClick dispatches on the view id.
 */
public class BooksFragment extends Fragment implements OnClickListener {
	private TextView txtScreenName,txtNodata;
	/**
	 * Loaded from assets by setUpTypeFace, which onCreateView runs before setUpWidgets and
	 * setUpActionbar apply these faces.
	 */
	private Typeface faceRegular, faceBold;

	private View actionBarView;
	private LinearLayout linearMenuIcon,filterIcon;
	/**
	 * Switched between the filter_yes and filter_no drawables to show whether the visible tab's
	 * list was fetched with filter values.
	 */
	private ImageView filter_no;
	// Header Widget
	private LinearLayout headerBooksLL, headerQuestionPapersLL,headerExamTimeTableLL;
	private TextView txtBooks, txtQuestionPapers,txtExamTimeTable;
	private RelativeLayout relativeNodata;

	// Body widget
	private GridView booksGrid;
	private ListView questionPaperList,examTimeTableList;

	//Arraylist
	private ArrayList<BookModel> bookList;
	/**
	 * Feeds the subject spinner in the question paper and exam dialogs; after a successful subject
	 * load it holds "Subject" at index 0, "All" at index 1, then the subjects sorted by name.
	 */
	private ArrayList<SubjectModel> SubjectList_Arrary;
	/**
	 * Feeds the book filter list; after a successful subject load it holds "All" at index 0, then
	 * the same sorted subjects as SubjectList_Arrary.
	 */
	private ArrayList<SubjectModel> Subject_array;
	private ArrayList<QuestionPaperModel> paperList;
	private ArrayList<ExamTimeTableModel> timeTableList;
	/**
	 * year_Array is filled by setUpyears; month_Array is filled only by setUpFilterArrays.
	 */
	private ArrayList<String> month_Array,year_Array;

	//adapters
	private BookAdapter bookAdapter;
	private QuestionPaperAdapter paperAdapter;
	private ExamTimeTableAdapter timeTableAdapter;

	/**
	 * Set true inside each success callback before the body is parsed, so a later visit to that
	 * tab reuses the loaded list instead of fetching again.
	 */
	private boolean isbookcalled=false,isQuestionCalled=false,isExamCalled=false;
	/**
	 * Track whether each tab's current list came from filter values; the setUpFor* methods read
	 * them to pick the filter icon.
	 */
	private boolean isBookFiltered=false,isQuestionFiltered=false,isExamFiltered=false;
	/**
	 * Shared by all three list fetches: each callGet* method shows it if it is not already
	 * showing, and that request's callback dismisses it.
	 */
	private ProgressDialog mDialog;

	/**
	 * The index equals the month number ("January" at 1, "December" at 12), so the month spinner
	 * position is sent unchanged as the month value; position 0 is the placeholder and means no
	 * month filter.
	 */
	private String monthArray[]={"Month","January","February","March","April","May","June","July","August","September","October","November","December"};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated without a parent; the fragment framework attaches the returned view.
		View view =inflater.inflate(R.layout.book_layout, null);

		// Typefaces come first because setUpWidgets and setUpActionbar apply them. The widget
		// setup must also precede BooksItemClick, which uses booksGrid.
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
		BooksItemClick();
		// The progress dialog and the year list are built before getData, because getData may
		// start a fetch that shows mDialog.
		setUpProgressDialog();
		setUpyears();
		// Runs last because it calls a setUpFor* method, which uses every widget set up above.
		getData();

		return view;
	}


	/**
	 * Builds the year spinner list as "Year" followed by six consecutive years in ascending order.
	 * For a current year Y the list is "Year", Y-5, Y-4, Y-3, Y-2, Y-1, Y, so index 0 is the
	 * no-filter placeholder.
	 */
	private void setUpyears() 
	{
		//set up array for year filter
		int year=Calendar.getInstance().get(Calendar.YEAR);
		year_Array=new ArrayList<String>();
		year_Array.add("Year");
		// Counting j down from 5 to 1 adds the oldest year first, so the list stays ascending
		// before the current year is appended.
		for(int j=5;j>0;j--)
		{
			year_Array.add(""+(year-j));
		}
		year_Array.add(""+year);
	}


	private void setUpTypeFace() 
	{
		// Font files are read from the app's assets folder by these exact names.
		faceBold=Typeface.createFromAsset(getActivity().getAssets(),"gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(),"GothamBook.ttf");
	}


	private void setUpActionbar(View view) 
	{
		// The filter icon, filter badge and screen title are looked up inside the included header
		// view; the menu icon is looked up from the whole layout.
		actionBarView=view.findViewById(R.id.includedHeader);

		linearMenuIcon=(LinearLayout)view.findViewById(R.id.linearMenuIcon);
		linearMenuIcon.setOnClickListener(this);	 

		filterIcon=(LinearLayout)actionBarView.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);

		filter_no=(ImageView)actionBarView.findViewById(R.id.filter_no);
		
		txtScreenName=(TextView)actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
	}


	private void setUpWidgets(View view) 
	{
		// The no-data panel and its text are shared by all three tabs; each tab switch hides it,
		// and an empty result shows it again.
		txtNodata=(TextView)view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		relativeNodata=(RelativeLayout)view.findViewById(R.id.relativeNodata);

		// Header Widget
		headerBooksLL=(LinearLayout)view.findViewById(R.id.headerBooksLL);
		headerBooksLL.setOnClickListener(this);

		headerQuestionPapersLL=(LinearLayout)view.findViewById(R.id.headerQuestionPapersLL);
		headerQuestionPapersLL.setOnClickListener(this);
		
		headerExamTimeTableLL=(LinearLayout)view.findViewById(R.id.headerExamTimeTableLL);
		headerExamTimeTableLL.setOnClickListener(this);

		txtBooks=(TextView)view.findViewById(R.id.txtBooks);
		txtBooks.setTypeface(faceRegular);

		txtQuestionPapers=(TextView)view.findViewById(R.id.txtQuestionPapers);
		txtQuestionPapers.setTypeface(faceRegular);
		
		txtExamTimeTable=(TextView)view.findViewById(R.id.txtExamTimeTable);
		txtExamTimeTable.setTypeface(faceRegular);

		// Body widget
		booksGrid=(GridView)view.findViewById(R.id.booksGrid);	 
		questionPaperList=(ListView)view.findViewById(R.id.questionPaperList);
		examTimeTableList=(ListView)view.findViewById(R.id.examTimeTableList);

		// Arraylist declare
		bookList=new ArrayList<BookModel>();
		SubjectList_Arrary=new ArrayList<SubjectModel>();
		Subject_array=new ArrayList<SubjectModel>();
		paperList=new ArrayList<QuestionPaperModel>();
		timeTableList=new ArrayList<ExamTimeTableModel>();

	}


	/**
	 * The network check here gates only the subject fetch. Tab setup still runs and repeats its
	 * own network check. The method requires arguments holding a "selected" key, because that
	 * string is used directly.
	 */
	private void getData() 
	{
		if(!Utility.haveNetworkConnection(getActivity())) 
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(),
					getResources().getString(R.string.Alert_dialog),
					getResources().getString(R.string.internet_connection));
		} 
		else 
		{
			callGetSubjects();
		}

		// The Books and Exam Time-Table tabs take their preset filter from "subject_id", and
		// Question Papers takes it from "Questionpaper_id". A non-empty id marks the tab as
		// filtered before its first fetch.
		if(getArguments().getString("selected").equalsIgnoreCase("Books"))
		{		
			// The value stored here differs for each tab (7, 8 or 9) and is recorded on the
			// activity's static field.
			PublisherActivity.lastOptionClickedId = 7;
			if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase(""))
			{
				isBookFiltered=true;
				setUpForBooks(getArguments().getString("subject_id"));
			}	
			else
				setUpForBooks("");
		}
		else if(getArguments().getString("selected").equalsIgnoreCase("Question Papers"))
		{
			PublisherActivity.lastOptionClickedId = 8;
			if(getArguments().getString("Questionpaper_id")!=null && !getArguments().getString("Questionpaper_id").equalsIgnoreCase(""))
			{
				isQuestionFiltered=true;
				setUpForQuestionPaper(getArguments().getString("Questionpaper_id"));
			}	
			else
			setUpForQuestionPaper(""); 
		}
		else if(getArguments().getString("selected").equalsIgnoreCase("Exam Time-Table"))
		{
			PublisherActivity.lastOptionClickedId = 9;
			if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase(""))
			{
				isExamFiltered=true;
				setUpForExamTimeTable(getArguments().getString("subject_id"));
			}	
			else
				setUpForExamTimeTable("");
		}
	}


	private void BooksItemClick() 
	{
		// A tap opens BooksDetailFragment with the tapped book's code. callGetBooks replaces
		// bookList and the grid adapter together, so a grid position indexes the same entry in
		// bookList. Any exception is swallowed and the tap does nothing.
		booksGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try
				{
					// Skips the tap while no books are loaded.
					if(bookList.size()>0)
					{
						Bundle b=new Bundle();
						b.putString("Bookcode_id",String.valueOf(bookList.get(position).getVbookcode()));
						((PublisherActivity) getActivity()).addFragment(new BooksDetailFragment(),"Book Detail Fragment",b,false);

					}
				}
				catch(Exception e)
				{

				}
			}
		});
	}


	private void setUpProgressDialog() 
	{
		// Not cancelable, so the user cannot dismiss it while a request is pending; only the
		// request callbacks dismiss it.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle(getResources().getString(R.string.progressdialog_title));
		mDialog.setMessage(getResources().getString(R.string.progressdialog_message));
		mDialog.setCancelable(false);
	}




	/**
	 * Shows the exam time-table tab and fetches it once, passing Id as the subject code with empty
	 * month and year. The fetch happens only when the stored profile flag equals "Y"; otherwise
	 * the no-data text appears and a dialog offers the profile or home screen.
	 */
	private void setUpForExamTimeTable(String Id) 
	{
		PublisherActivity.lastOptionClicked="Exam Time-Table";

		//Menu selection
		try 
		{
			// Clears the menu highlights, then puts 1 at this tab's menu index; removing and
			// inserting at the same index replaces that entry in place. Any failure, such as a
			// lookup that cannot find the menu item, is ignored and the tab still opens.
			PublisherActivity.clearTrack();

			int position;
			String viewName=null;

			viewName="Student_Exam_Time_Table";
			position=PublisherActivity.getPositionofMenu(viewName);

			MenuListActivity.menuListSelectionTrack.remove(position);
			MenuListActivity.menuListSelectionTrack.add(position, 1);
			try {
				MenuFragment.menuAdapter.notifyDataSetChanged();
				MenuFragment.menuListView.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) 
		{

		}
		
		txtScreenName.setText(getResources().getString(R.string.header_examtimetable));
		booksGrid.setVisibility(View.GONE);
		headerBooksLL.setBackgroundColor(getResources().getColor(R.color.tab_book_unselected_color));
		questionPaperList.setVisibility(View.GONE);
		headerQuestionPapersLL.setBackgroundColor(getResources().getColor(R.color.tab_book_unselected_color));
		examTimeTableList.setVisibility(View.VISIBLE);
		headerExamTimeTableLL.setBackgroundColor(getResources().getColor(R.color.tab_book_select_color));

		// Resets the no-data panel so an earlier tab's message does not stay visible.
		relativeNodata.setVisibility(View.GONE);
		txtNodata.setText("");

		if(isExamFiltered)
			filter_no.setImageResource(R.drawable.filter_yes);
		else
			filter_no.setImageResource(R.drawable.filter_no);

		if (!Utility.haveNetworkConnection(getActivity())) 
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(),
					getResources().getString(R.string.Alert_dialog),
					getResources().getString(R.string.internet_connection));
		} 
		else 
		{
			if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y"))
			{			
				// After the first response, a non-empty list stays as the adapter left it. Only an
				// empty list brings back the no-data text.
				if(!isExamCalled)
				{  
					callGetExamTimeTable(Id,"","");
				}
				else
				{
					// An error response also lands here as empty: the flag is set before the error
					// field is checked, and the list then keeps the empty instance made in
					// setUpWidgets.
					if(timeTableList !=null && timeTableList.size()==0)
					{					
						examTimeTableList.setVisibility(View.GONE);
						relativeNodata.setVisibility(View.VISIBLE);
						txtNodata.setText(getResources().getText(R.string.exam_timttable_no_data_found));
					}
				}
			}
			else
			{
				txtNodata.setText(getResources().getString(R.string.exam_timttable_no_data_found));
				relativeNodata.setVisibility(View.VISIBLE);
				examTimeTableList.setVisibility(View.GONE);
				// showMessageDialog's YES button opens the profile screen and its NO button opens
				// the home screen.
				showMessageDialog(getResources().getString(R.string.exam_timetable_not_found), getResources().getString(R.string.complete_profile_alert_messege));
			}
		}
	}


	/**
	 * Same flow as setUpForExamTimeTable, except that Id is sent as the subject id. The label
	 * stored here, "Question Paper", is the one onClick compares against, not the "Question
	 * Papers" argument value.
	 */
	private void setUpForQuestionPaper(String Id) 
	{
		PublisherActivity.lastOptionClicked="Question Paper";
		//Menu selection
		try 
		{
			PublisherActivity.clearTrack();

			int position;
			String viewName=null;

			viewName="Student_Question_Papers";
			position=PublisherActivity.getPositionofMenu(viewName);

			MenuListActivity.menuListSelectionTrack.remove(position);
			MenuListActivity.menuListSelectionTrack.add(position, 1);
			try {
				MenuFragment.menuAdapter.notifyDataSetChanged();
				MenuFragment.menuListView.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) 
		{

		}
		
		txtScreenName.setText(getResources().getString(R.string.header_question_paper));
		booksGrid.setVisibility(View.GONE);
		headerBooksLL.setBackgroundColor(getResources().getColor(R.color.tab_book_unselected_color));
		questionPaperList.setVisibility(View.VISIBLE);
		headerQuestionPapersLL.setBackgroundColor(getResources().getColor(R.color.tab_book_select_color));
		examTimeTableList.setVisibility(View.GONE);
		headerExamTimeTableLL.setBackgroundColor(getResources().getColor(R.color.tab_book_unselected_color));

		relativeNodata.setVisibility(View.GONE);
		txtNodata.setText("");

		if(isQuestionFiltered)
			filter_no.setImageResource(R.drawable.filter_yes);
		else
			filter_no.setImageResource(R.drawable.filter_no);

		if (!Utility.haveNetworkConnection(getActivity())) 
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(),
					getResources().getString(R.string.Alert_dialog),
					getResources().getString(R.string.internet_connection));
		} 
		else 
		{
			// Only a profile flag equal to "Y" (in any case) allows the fetch; any other value
			// shows the complete-profile dialog.
			if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y"))
			{
				if(!isQuestionCalled)
				{			
					callGetQuestionPaper(Id,"","");
				}
				else
				{
					// An empty list after the first response means nothing matched, or the server
					// reported an error, so the no-data text is restored.
					if(paperList !=null && paperList.size()==0)
					{		
						questionPaperList.setVisibility(View.GONE);
						relativeNodata.setVisibility(View.VISIBLE);
						txtNodata.setText(getResources().getText(R.string.question_paper_no_data_found));
					}
				}
			}
			else
			{		
				relativeNodata.setVisibility(View.VISIBLE);
				questionPaperList.setVisibility(View.GONE);
				txtNodata.setText(getResources().getString(R.string.question_paper_no_data_found));
				showMessageDialog(getResources().getString(R.string.questionpaper_not_found), getResources().getString(R.string.complete_profile_alert_messege));
			}
		}
	}


	/**
	 * Same flow as the other two tabs; id is sent as the book subject code, and an empty id
	 * requests all books.
	 */
	private void setUpForBooks(String id) 
	{
		filter_no.setImageResource(R.drawable.filter_no);
		PublisherActivity.lastOptionClicked="Books";

		//Menu selection
		try 
		{
			PublisherActivity.clearTrack();

			int position;
			String viewName=null;

			viewName="Student_Books";
			position=PublisherActivity.getPositionofMenu(viewName);

			MenuListActivity.menuListSelectionTrack.remove(position);
			MenuListActivity.menuListSelectionTrack.add(position, 1);
			try {
				MenuFragment.menuAdapter.notifyDataSetChanged();
				MenuFragment.menuListView.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) 
		{

		}
		
		txtScreenName.setText(getResources().getString(R.string.header_books));
		booksGrid.setVisibility(View.VISIBLE);
		headerBooksLL.setBackgroundColor(getResources().getColor(R.color.tab_book_select_color));
		questionPaperList.setVisibility(View.GONE);
		headerQuestionPapersLL.setBackgroundColor(getResources().getColor(R.color.tab_book_unselected_color));
		examTimeTableList.setVisibility(View.GONE);
		headerExamTimeTableLL.setBackgroundColor(getResources().getColor(R.color.tab_book_unselected_color));

		relativeNodata.setVisibility(View.GONE);
		txtNodata.setText("");

		// The icon reflects whether this tab's current list came from filter values, either preset
		// from the arguments or chosen in the dialog.
		if(isBookFiltered)
			filter_no.setImageResource(R.drawable.filter_yes);
		else
			filter_no.setImageResource(R.drawable.filter_no);

		if (!Utility.haveNetworkConnection(getActivity())) 
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(),
					getResources().getString(R.string.Alert_dialog),
					getResources().getString(R.string.internet_connection));
		} 
		else 
		{
			if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y"))
			{
				if(!isbookcalled)
				{
					callGetBooks(id);
				}
				else
				{
					if(bookList !=null && bookList.size()==0)
					{
						booksGrid.setVisibility(View.GONE);
						relativeNodata.setVisibility(View.VISIBLE);
						txtNodata.setText(getResources().getText(R.string.No_book_found_messege));
					}
				}
			}
			else
			{
				txtNodata.setText(getResources().getString(R.string.No_book_found_messege));
				relativeNodata.setVisibility(View.VISIBLE);
				booksGrid.setVisibility(View.GONE);
				showMessageDialog(getResources().getString(R.string.book_not_found), getResources().getString(R.string.complete_profile_alert_messege));
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.linearMenuIcon:
			((PublisherActivity) getActivity()).getSlidingMenu().toggle();
			break;

		case R.id.filterIcon:
			// lastOptionClicked is the static label set by the most recent setUpFor* call, so the
			// filter dialog always matches the visible tab.
			if(PublisherActivity.lastOptionClicked.equalsIgnoreCase("Books"))
			{
				if (!Utility.haveNetworkConnection(getActivity())) 
				{
					Utility.showMessageDialog(getActivity().getApplicationContext(),
							getResources().getString(R.string.Alert_dialog),
							getResources().getString(R.string.internet_connection));
				} 
				else 
				{
					showBookFilterDialog();
				}
			}
			else if(PublisherActivity.lastOptionClicked.equalsIgnoreCase("Question Paper"))
			{
				if (!Utility.haveNetworkConnection(getActivity())) 
				{
					Utility.showMessageDialog(getActivity().getApplicationContext(),
							getResources().getString(R.string.Alert_dialog),
							getResources().getString(R.string.internet_connection));
				} 
				else 
				{
					showQuestionFilterDialog();
				}
			}
			else if(PublisherActivity.lastOptionClicked.equalsIgnoreCase("Exam Time-Table"))
			{
				if (!Utility.haveNetworkConnection(getActivity())) 
				{
					Utility.showMessageDialog(getActivity().getApplicationContext(),
							getResources().getString(R.string.Alert_dialog),
							getResources().getString(R.string.internet_connection));
				} 
				else 
				{
					showExamTimeTableFilterDialog();
				}
			}
			break;

		// A tab tap reuses the preset id from the arguments. The tab is marked filtered only when
		// it has not loaded yet, because a loaded tab keeps its current list and that list's flag.
		case R.id.headerBooksLL:
			if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase(""))
			{
				if(!isbookcalled)
					isBookFiltered=true;
				
				setUpForBooks(getArguments().getString("subject_id"));
			}	
			else
			setUpForBooks(""); 
			
			break;
		case R.id.headerQuestionPapersLL:
			if(getArguments().getString("Questionpaper_id")!=null && !getArguments().getString("Questionpaper_id").equalsIgnoreCase(""))
			{
				if(!isQuestionCalled)
					isQuestionFiltered=true;
				
				setUpForQuestionPaper(getArguments().getString("Questionpaper_id"));
			}	
			else
			setUpForQuestionPaper(""); 
			
			break;
		case R.id.headerExamTimeTableLL:

			if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase(""))
			{
				if(!isExamCalled)
					isExamFiltered=true;
				
				setUpForExamTimeTable(getArguments().getString("subject_id"));
			}	
			else
			setUpForExamTimeTable(""); 
			break;
		default:
			break;
		}
	}


	/**
	 * Lists Subject_array, where row 0 is "All" once subjects have loaded. Picking "All" refetches
	 * every book and clears the filter flag. Any other row refetches books for that subject's code
	 * and sets the flag, which happens when the request is sent, not when it succeeds.
	 */
	private void showBookFilterDialog() 
	{
		final Dialog dialog = new Dialog(getActivity(),R.style.Dialog);
		dialog.setCanceledOnTouchOutside(true);

		View view = getActivity().getLayoutInflater().inflate(R.layout.book_filter_layout, null);

		ListView subjectList = (ListView) view.findViewById(R.id.subjectList);
		TextView txtSelectSubject = (TextView) view.findViewById(R.id.txtSelectSubject);
		BookFilterAdapter bookFilterAdapter = new BookFilterAdapter(getActivity(), Subject_array);
		subjectList.setAdapter(bookFilterAdapter);

		((TextView) view.findViewById(R.id.txtSelectSubject)).setTypeface(faceRegular);

		LinearLayout filter_LL = (LinearLayout) view.findViewById(R.id.filter_LL);

		txtSelectSubject.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// do nothing
				Log.e("","Do nothing");
			}
		});

		// filter_LL surrounds the list, so a tap outside the list closes the dialog.
		filter_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();

		dialog.getWindow();

		subjectList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try
				{
					// Row 0 is the "All" entry that callGetSubjects inserts ahead of the sorted
					// subjects.
					if(position!=0)
					{
						if (Utility.haveNetworkConnection(getActivity())) 
						{
							// The chosen row's subject code becomes vSubCode; getVsubcode is
							// wrapped in String.valueOf before sending.
							callGetBooks(String.valueOf(Subject_array.get(position).getVsubcode()));
							isBookFiltered=true;
							filter_no.setImageResource(R.drawable.filter_yes);
						} 
						else 
						{
							Utility.showMessageDialog(getActivity().getApplicationContext(),
									getResources().getString(R.string.Alert_dialog),
									getResources().getString(R.string.internet_connection));
						}

					}
					else
					{
						callGetBooks("");
						isBookFiltered=false;
						filter_no.setImageResource(R.drawable.filter_no);
					}

					// The dialog closes after any row is picked, including when there is no
					// network and nothing was fetched.
					dialog.dismiss();
				}
				catch(Exception e)
				{

				}

			}
		});
	}

	/**
	 * Filters question papers by subject, month and year using three spinners. The no-op title and
	 * container handlers consume taps so that only the outer filter_LL area closes the dialog.
	 * Search requires a subject other than the placeholder and sends that subject's id.
	 */
	private void showQuestionFilterDialog() {

		final Dialog dialog = new Dialog(getActivity(),R.style.Dialog);

		View viewQuestionFilter = getActivity().getLayoutInflater().inflate(R.layout.question_paper_filter_layout, null);
		final Spinner subjectSpinner=(Spinner)viewQuestionFilter.findViewById(R.id.spinnerSubjectFilter);
		final Spinner monthSpinner=(Spinner)viewQuestionFilter.findViewById(R.id.spinnerMonthFilter);
		final Spinner yearSpinner=(Spinner)viewQuestionFilter.findViewById(R.id.spinnerYearFilter);
		TextView txtSelectCriteria = (TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
		LinearLayout filter_LL = (LinearLayout) viewQuestionFilter.findViewById(R.id.questionpaperFilter_LL);
		LinearLayout linearContainer = (LinearLayout) viewQuestionFilter.findViewById(R.id.linearContainer);

		txtSelectCriteria.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// do nothing
				Log.e("","Do nothing");
			}
		});

		filter_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});

		linearContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// do nothing
				Log.e("","Do nothing");
			}
		});

		//Adapter Declare
		FilterSpinnerAdapter subjectSpinnerAdapter=new FilterSpinnerAdapter(getActivity(),SubjectList_Arrary);
		// Month entries come from monthArray and year entries from year_Array; index 0 of each is
		// its placeholder.
		MonthFilterAdapter monthSpinnerAdapter=new MonthFilterAdapter(getActivity(),monthArray);
		YearFilterSpinnerAdapter yearSpinnerAdapter=new YearFilterSpinnerAdapter(getActivity(),year_Array);

		//Set up adapter in spinner
		subjectSpinner.setAdapter(subjectSpinnerAdapter);
		monthSpinner.setAdapter(monthSpinnerAdapter);
		yearSpinner.setAdapter(yearSpinnerAdapter);

		((TextView)viewQuestionFilter.findViewById(R.id.txtSelectCriteria)).setTypeface(faceRegular);

		TextView btnSearch=(TextView)viewQuestionFilter.findViewById(R.id.btnsearch);
		btnSearch.setTypeface(faceRegular);

		dialog.setContentView(viewQuestionFilter);
		dialog.show();

		dialog.getWindow();

		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					// Blocks the search and shows a toast while the subject spinner is on the
					// "Subject" placeholder at position 0.
					if(questionPaperFilterValidation(subjectSpinner.getSelectedItemPosition()))
					{	
						if (Utility.haveNetworkConnection(getActivity())) 
						{
							// Sends the selected subject's id; the "All" row carries id 0, so it
							// is sent as "0". The month is sent as its position, so March at
							// position 3 becomes "3", and position 0 becomes "". The year is sent
							// as the year_Array text at that position, or "" at position 0.
							callGetQuestionPaper(""+SubjectList_Arrary.get(subjectSpinner.getSelectedItemPosition()).getIsubid(),(monthSpinner.getSelectedItemPosition()==0 ? "" :monthSpinner.getSelectedItemPosition())+"" ,(yearSpinner.getSelectedItemPosition()==0 ? "" : year_Array.get(yearSpinner.getSelectedItemPosition()))+"" );
							filter_no.setImageResource(R.drawable.filter_yes);
							isQuestionFiltered=true;
							// Only the exact combination of "All" with no month and no year counts
							// as unfiltered. In that case subject "0", month "" and year "" are
							// sent and the icon resets.
							if(subjectSpinner.getSelectedItemPosition()==1 && monthSpinner.getSelectedItemPosition()==0 && yearSpinner.getSelectedItemPosition()==0)
							{
								filter_no.setImageResource(R.drawable.filter_no);
								isQuestionFiltered=false;
							}
						} 
						else 
						{
							Utility.showMessageDialog(getActivity().getApplicationContext(),
									getResources().getString(R.string.Alert_dialog),
									getResources().getString(R.string.internet_connection));
						}
						// The dialog closes whether or not the network was available; it stays
						// open only when validation fails.
						dialog.dismiss();
					}	
				}
				catch(Exception e)
				{

				}
			}
		});		
	}
	
	/**
	 * Reuses the question paper filter layout and the same spinners, but sends the subject code
	 * rather than the subject id. The subject check is done inline here, with a toast when
	 * position 0 is selected.
	 */
	private void showExamTimeTableFilterDialog() {

		final Dialog dialog = new Dialog(getActivity(),R.style.Dialog);

		View viewQuestionFilter = getActivity().getLayoutInflater().inflate(R.layout.question_paper_filter_layout, null);
		final Spinner subjectSpinner=(Spinner)viewQuestionFilter.findViewById(R.id.spinnerSubjectFilter);
		final Spinner monthSpinner=(Spinner)viewQuestionFilter.findViewById(R.id.spinnerMonthFilter);
		final Spinner yearSpinner=(Spinner)viewQuestionFilter.findViewById(R.id.spinnerYearFilter);
		TextView txtSelectCriteria = (TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
		LinearLayout filter_LL = (LinearLayout) viewQuestionFilter.findViewById(R.id.questionpaperFilter_LL);
		LinearLayout linearContainer = (LinearLayout) viewQuestionFilter.findViewById(R.id.linearContainer);

		txtSelectCriteria.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// do nothing
				Log.e("","Do nothing");
			}
		});

		filter_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});

		linearContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// do nothing
				Log.e("","Do nothing");
			}
		});

		//Adapter Declare
		FilterSpinnerAdapter subjectSpinnerAdapter=new FilterSpinnerAdapter(getActivity(),SubjectList_Arrary);
		MonthFilterAdapter monthSpinnerAdapter=new MonthFilterAdapter(getActivity(),monthArray);
		YearFilterSpinnerAdapter yearSpinnerAdapter=new YearFilterSpinnerAdapter(getActivity(),year_Array);

		//Set up adapter in spinner
		subjectSpinner.setAdapter(subjectSpinnerAdapter);
		monthSpinner.setAdapter(monthSpinnerAdapter);
		yearSpinner.setAdapter(yearSpinnerAdapter);

		((TextView)viewQuestionFilter.findViewById(R.id.txtSelectCriteria)).setTypeface(faceRegular);

		TextView btnSearch=(TextView)viewQuestionFilter.findViewById(R.id.btnsearch);
		btnSearch.setTypeface(faceRegular);

		dialog.setContentView(viewQuestionFilter);
		dialog.show();

		dialog.getWindow();

		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					
					if(subjectSpinner.getSelectedItemPosition()!=0)
					{	
						if (Utility.haveNetworkConnection(getActivity())) 
						{
							// A subject code equal to "0" is sent as empty; the "All" and
							// "Subject" rows already carry an empty code. Month and year are
							// encoded exactly as in the question paper search.
							callGetExamTimeTable(((SubjectList_Arrary.get(subjectSpinner.getSelectedItemPosition()).getVsubcode()).equalsIgnoreCase("0") ? "" : SubjectList_Arrary.get(subjectSpinner.getSelectedItemPosition()).getVsubcode())+"",(monthSpinner.getSelectedItemPosition()==0 ? "" :monthSpinner.getSelectedItemPosition())+"" ,(yearSpinner.getSelectedItemPosition()==0 ? "" : year_Array.get(yearSpinner.getSelectedItemPosition()))+"" );
							filter_no.setImageResource(R.drawable.filter_yes);
							isExamFiltered=true;
							// As in the question paper filter, "All" with no month and no year
							// leaves the list marked unfiltered.
							if(subjectSpinner.getSelectedItemPosition()==1 && monthSpinner.getSelectedItemPosition()==0 && yearSpinner.getSelectedItemPosition()==0)
							{
								filter_no.setImageResource(R.drawable.filter_no);
								isExamFiltered=false;
							}
						} 
						else 
						{
							Utility.showMessageDialog(getActivity().getApplicationContext(),
									getResources().getString(R.string.Alert_dialog),
									getResources().getString(R.string.internet_connection));
						}
						// The dialog closes whether or not the request could be sent.
						dialog.dismiss();
					}
					else
					{
						try {
							showToast(getResources().getString(R.string.book_filter_please_select_subject));
						} catch (Exception ex) 
						{

						}
					}
				}
				catch(Exception e)
				{

				}
			}
		});		
	}


	/**
	 * Copies monthArray into month_Array in the same order, so each index still equals its month
	 * number.
	 */
	public void setUpFilterArrays() 
	{
		month_Array=new ArrayList<String>();
		for(int i=0;i<monthArray.length;i++)
		{
			month_Array.add(monthArray[i]);
		}
	}


	/**
	 * Fetches books for the user, where an empty subject code requests all books. On an error
	 * field of 0, it rebuilds bookList from "data", prefixing each cover path with the fixed
	 * content base address, then shows the grid or the no-data text. A nonzero error only
	 * dismisses the progress dialog. Unparsable bodies show Response_error, and transport failures
	 * show Server_error.
	 */
	private void callGetBooks(String subjectcode) 
	{
		// Skips show() when another fetch already left the shared dialog open.
		if(mDialog!=null && mDialog.isShowing() == false)
		{
			mDialog.show();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("vSubCode", subjectcode);

		PublisherApplication.getInstance().getPublisherApi()
		.getBooks(params, new Callback<String>() {

			@Override
			public void success(String arg0,
					Response arg1) {
				try {
					if (mDialog != null
							&& mDialog.isShowing() == true) {
						mDialog.dismiss();
					}
					// Set before the body is parsed, so a malformed or error response still stops
					// this tab from fetching again on a later tab switch.
					isbookcalled=true;

					JSONObject response = new JSONObject(arg0);
					Log.e("response for books",response.toString()+"");

					if (response.getInt("error") == 0) 
					{
						// Replacing the field keeps the new adapter and the grid click handler
						// reading the same list.
						bookList =new ArrayList<BookModel>();

						JSONArray dataArray = response
								.getJSONArray("data");

						if(dataArray.length()>0)
						{
							for (int i = 0; i < dataArray.length(); i++) 
							{		
								JSONObject dataObj = dataArray.getJSONObject(i);							
								bookList.add(new BookModel(
										dataObj.getString("vsubjectcode"),
										dataObj.getString("vsubjectname"),
										dataObj.getString("vauthorname"),
										dataObj.getString("vbooktitle"),
										dataObj.getString("fprice"),
										"http://content.example/"+dataObj.getString("vcoverpath"),
										dataObj.getString("vbookcode"),
										dataObj.getString("vebookpath")));
							}
							if(bookList.size()>0)
							{
								relativeNodata.setVisibility(View.GONE);
								booksGrid.setVisibility(View.VISIBLE);

								bookAdapter =new BookAdapter(getActivity(),bookList);
								booksGrid.setAdapter(bookAdapter);
							}
							else
							{
								relativeNodata.setVisibility(View.VISIBLE);
								booksGrid.setVisibility(View.GONE);

								txtNodata.setText(getResources().getText(R.string.No_book_found_messege));
							}
						}
						else
						{
							relativeNodata.setVisibility(View.VISIBLE);
							booksGrid.setVisibility(View.GONE);

							txtNodata.setText(getResources().getText(R.string.No_book_found_messege));
						}
					} 

				} catch (Exception e) {
					e.printStackTrace();
					// The inner try matters because getResources throws once the fragment is
					// detached, which can happen before the response arrives.
					try {
						showToast(getResources().getString(
								R.string.Response_error));
					} catch (Exception ex) {

					}
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				if (mDialog != null && mDialog.isShowing() == true) {
					mDialog.dismiss();
				}
				try {
					showToast(getResources().getString(
							R.string.Server_error));
				} catch (Exception ex) {

				}
			}
		});
	}


	/**
	 * Loads subjects for the filter dialogs without showing the progress dialog. A "Subject"
	 * placeholder is added first so the spinner has a row while waiting. On success both lists are
	 * replaced, sorted by name ignoring case, and the placeholders are inserted after sorting so
	 * they stay on top. For names "physics" and "Biology", the spinner list becomes Subject, All,
	 * Biology, physics and the book list becomes All, Biology, physics.
	 */
	private void callGetSubjects() 
	{
		SubjectList_Arrary.add(0, new SubjectModel(0, "", "Subject"));

		PublisherApplication.getInstance().getPublisherApi()
		.getSubjects(Utility.getUserId(getActivity()), new Callback<String>() {

			@Override
			public void success(String arg0,
					Response arg1) {
				try {

					JSONObject response = new JSONObject(arg0);
					Log.d("response for subjectList", response.toString());

					if (response.getInt("error") == 0) 
					{
						// New lists discard the placeholder added before the request, so it is not
						// duplicated when the placeholders are inserted again below.
						SubjectList_Arrary =new ArrayList<SubjectModel>();
						Subject_array =new ArrayList<SubjectModel>();
						JSONArray dataArray = response
								.getJSONArray("data");

						for (int i = 0; i < dataArray.length(); i++) 
						{		
							JSONObject dataObj = dataArray.getJSONObject(i);
							// Each subject is added to both lists as a separate object.
							SubjectList_Arrary.add(new SubjectModel(dataObj.getInt("isubid"),dataObj.getString("vsubcode"),dataObj.getString("vsubname")));
							Subject_array.add(new SubjectModel(dataObj.getInt("isubid"),dataObj.getString("vsubcode"),dataObj.getString("vsubname")));
						}

						// sorting the arraylist
						Collections.sort(SubjectList_Arrary,
								new Comparator<SubjectModel>() {
							// Compares lower-cased names so that capitalisation does not split the
							// ordering.
							public int compare(
									SubjectModel result1,
									SubjectModel result2) {
								return result1
										.getVsubname()
										.toLowerCase()
										.compareTo(
												result2.getVsubname()
												.toLowerCase());
							}
						});

						Collections.sort(Subject_array,
								new Comparator<SubjectModel>() {
							public int compare(
									SubjectModel result1,
									SubjectModel result2) {
								return result1
										.getVsubname()
										.toLowerCase()
										.compareTo(
												result2.getVsubname()
												.toLowerCase());
							}
						});

						// "Subject" placeholder first, then "All"
						SubjectList_Arrary.add(0, new SubjectModel(0, "", "Subject"));
						SubjectList_Arrary.add(1, new SubjectModel(0, "", "All"));

						Subject_array.add(0, new SubjectModel(0, "", "All"));
						
						
					}	

				} catch (Exception e) 
				{
					e.printStackTrace();
					try {
						showToast(getResources().getString(
								R.string.Response_error));
					} catch (Exception ex) {

					}	 
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				try {
					showToast(getResources().getString(
							R.string.Server_error));
				} catch (Exception ex) {
				}		 
			}
		});
	}


	/**
	 * Fetches question papers with the user id, subject id, month and year, where an empty month
	 * or year means that part is unfiltered. It follows the same success, empty and failure
	 * handling as callGetBooks, and each file path gets the same content base prefix.
	 */
	private void callGetQuestionPaper(String subjectid,String Month, String Year) 
	{
		if(mDialog!=null && mDialog.isShowing() == false)
		{
			mDialog.show();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("iSubjectId", subjectid);
		// month number (1 to 12) and year, empty when not filtered
		params.put("iMonth", Month);
		params.put("iYear", Year);

		PublisherApplication.getInstance().getPublisherApi()
		.getQuestionPaper(params, new Callback<String>() {

			@Override
			public void success(String arg0,Response arg1) 
			{
				try 
				{
					if (mDialog != null && mDialog.isShowing() == true) 
					{
						mDialog.dismiss();
					}
					// Marks the tab as loaded before parsing, as in callGetBooks.
					isQuestionCalled=true;

					JSONObject response = new JSONObject(arg0);
					Log.d("response for questionpaper", response.toString());

					if (response.getInt("error") == 0) 
					{
						paperList =new ArrayList<QuestionPaperModel>();

						JSONArray dataArray = response.getJSONArray("data");

						for (int i = 0; i < dataArray.length(); i++) 
						{		
							JSONObject dataObj = dataArray.getJSONObject(i);
							paperList.add(new QuestionPaperModel(dataObj.getInt("id"),dataObj.getInt("isubid"),dataObj.getInt("imonth"),dataObj.getInt("iyear"),dataObj.getString("vfilestatus"),dataObj.getString("vdisplaystatus"),"http://content.example/"+dataObj.getString("vfilepath"),dataObj.getString("vmonthname"),dataObj.getString("vsubname")));
						}
						// An empty data array leads here and shows the no-data message for
						// question papers.
						if(paperList.size()>0)
						{
							relativeNodata.setVisibility(View.GONE);
							questionPaperList.setVisibility(View.VISIBLE);

							paperAdapter =new QuestionPaperAdapter(getActivity(),paperList);
							questionPaperList.setAdapter(paperAdapter);
						}
						else
						{
							relativeNodata.setVisibility(View.VISIBLE);
							questionPaperList.setVisibility(View.GONE);

							txtNodata.setText(getResources().getString(R.string.question_paper_no_data_found));
						}
					} 

				} catch (Exception e) {
					e.printStackTrace();
					try {
						showToast(getResources().getString(
								R.string.Response_error));
					} catch (Exception ex) {

					}
				}
			}

			@Override
			public void failure(RetrofitError arg0) 
			{
				try 
				{
					// Dismissal is inside the try here, so an exception from dismiss also skips
					// the toast.
					if (mDialog != null && mDialog.isShowing() == true) {
						mDialog.dismiss();
					}
					showToast(getResources().getString(
							R.string.Server_error));
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * Fetches the exam time-table by subject code, month and year. The from and to time values are
	 * always sent empty. On success it replaces timeTableList and shows it through a new adapter;
	 * an empty data array shows the no-data message instead.
	 */
	private void callGetExamTimeTable(String vsubjectcode,String MonthID, String YearID) {

		if(mDialog!=null && mDialog.isShowing() == false)
		{
			mDialog.show();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("vSubCode", vsubjectcode);			
		params.put("vfromTime", "");
		params.put("vToTime", "");
		params.put("imonth", MonthID);
		params.put("iyear", YearID);


		PublisherApplication.getInstance().getPublisherApi()
		.getExamTimeTable(params, new Callback<String>() {

			@Override
			public void success(String arg0,
					Response arg1) {
				try {

					if (mDialog != null
							&& mDialog.isShowing() == true) {
						mDialog.dismiss();
					}
					
					// Marks the tab as loaded before parsing, so setUpForExamTimeTable stops
					// refetching even after an error response.
					isExamCalled=true;

					JSONObject response = new JSONObject(arg0);
					Log.d("response for exam time table", response.toString());

					if (response.getInt("error") == 0) 
					{
						timeTableList =new ArrayList<ExamTimeTableModel>();

						JSONArray dataArray = response
								.getJSONArray("data");

						if(dataArray.length()>0)
						{
							for (int i = 0; i < dataArray.length(); i++) 
							{		
								JSONObject dataObj = dataArray.getJSONObject(i);
								// Each entry keeps the date, subject code, subject name, start and
								// end times, and subject id as they appear in the response.
								timeTableList.add(new ExamTimeTableModel(dataObj.getString("vdate"),dataObj.getString("vsubcode"),dataObj.getString("vsubname"),dataObj.getString("vfromtime"),dataObj.getString("vtotime"),dataObj.getInt("isubid")));
							}
							if(timeTableList.size()>0)
							{
								relativeNodata.setVisibility(View.GONE);
								examTimeTableList.setVisibility(View.VISIBLE);

								timeTableAdapter =new ExamTimeTableAdapter(getActivity(),timeTableList);
								examTimeTableList.setAdapter(timeTableAdapter);
							}
							else
							{
								relativeNodata.setVisibility(View.VISIBLE);
								examTimeTableList.setVisibility(View.GONE);
							}
						}
						else
						{
							relativeNodata.setVisibility(View.VISIBLE);
							examTimeTableList.setVisibility(View.GONE);

							txtNodata.setText(getResources().getString(R.string.exam_timttable_no_data_found));
						}
					} 

				} catch (Exception e) {
					e.printStackTrace();
					try {
						showToast(getResources().getString(
								R.string.Response_error));
					} catch (Exception ex) {

					}
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				// Logs the Retrofit error before the dialog is dismissed and the toast is shown.
				Log.e("","Error :"+arg0);
				if (mDialog != null && mDialog.isShowing() == true) {
					mDialog.dismiss();
				}
				try {
					showToast(getResources().getString(
							R.string.Server_error));
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * @desc this method is used to show the message and title dialog
	 * @param title
	 * @param message
	 */
	public final void showMessageDialog(final String title, final String message) 
	{
		if (message != null && message.trim().length() > 0) 
		{ // nothing to show for an empty message
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(title);

			builder.setMessage(message);

			// YES replaces this screen with StudentProfileFragment and marks menu index 1 as
			// selected, using the same remove-and-insert replacement the tab setup methods use.
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();

					try 
					{   
						//Goto my profile
						((PublisherActivity) getActivity()).replaceFragment(new StudentProfileFragment(), "My profile Fragment", null, false);

						// Mark the menu item as selected
						PublisherActivity.lastOptionClicked = "Profile";
						PublisherActivity.clearTrack();
						MenuListActivity.menuListSelectionTrack.remove(1);
						MenuListActivity.menuListSelectionTrack.add(1, 1);
						try {
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) 
					{


					}
				}

			});

			// NO replaces this screen with HomeFragment and marks menu index 0 as selected.
			builder.setNegativeButton("NO",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					try
					{
						//Goto HOME
						((PublisherActivity) getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
						// Mark the menu item as selected
						PublisherActivity.lastOptionClicked = "Home";
						PublisherActivity.clearTrack();
						MenuListActivity.menuListSelectionTrack.remove(0);
						MenuListActivity.menuListSelectionTrack.add(0, 1);
						try {
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					catch(Exception e)
					{

					}
				}
			});

			AlertDialog alertDialog = builder.create();
			// Not cancelable, so the user must choose one of the two buttons, and either choice
			// leaves this screen.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * Returns false and shows a toast when the subject spinner is at position 0, the "Subject"
	 * placeholder; any other position passes.
	 */
	private Boolean questionPaperFilterValidation(int subjectSpinnerPosition) {

		Boolean flag=true;

		if(subjectSpinnerPosition==0)
		{
			flag=false;
			Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.book_filter_please_select_subject), Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * Uses the application context so the toast can outlive the fragment. Any exception, such as
	 * getActivity returning null after the fragment detaches, is swallowed and no toast appears.
	 */
	private void showToast(String messege) 
	{
		try {

			Toast.makeText(getActivity().getApplicationContext(), messege, Toast.LENGTH_SHORT).show();

		} catch (Exception ex) 
		{

		}
	}
}
