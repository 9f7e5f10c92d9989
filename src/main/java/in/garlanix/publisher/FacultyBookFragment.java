/*
 * Shows the faculty's books in a grid and question papers in a list on one screen, with two header
 * tabs to switch between them. onCreateView builds the widgets, prepares the year list, asks the
 * server for the faculty's subjects (used by both filter dialogs), then opens the tab named by the
 * "selected" argument. Each tab requests its data from the server until a success callback has run
 * for it; after that, switching tabs reuses the loaded list. The filter dialogs send a new request
 * with subject, month or year values and update the filter icon. Opening a tab also changes static
 * menu-selection state in PublisherActivity, MenuListActivity and MenuFragment so the side menu
 * highlights the open section.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyBookAdapter;
import in.garlanix.publisher.adapter.FacultyFillterSubjectAdapter;
import in.garlanix.publisher.adapter.FacultyQuestionPaperAdapter;
import in.garlanix.publisher.adapter.FacultyTimeTableSubjectAdapter;
import in.garlanix.publisher.adapter.MonthFilterAdapter;
import in.garlanix.publisher.adapter.YearFilterSpinnerAdapter;
import in.garlanix.publisher.model.FacultyBookModel;
import in.garlanix.publisher.model.FacultyQuestionPaperModel;
import in.garlanix.publisher.model.FacultySubjectModel;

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

public class FacultyBookFragment extends Fragment implements OnClickListener
{

	private View actionBarView;
	private ImageView menuIcon;
	private LinearLayout filterIcon, headerBooksLL, headerQuestionPapersLL;
	private TextView txtBooks, txtScreenName, txtQuestionPapers,txtNodata;
	private Typeface faceBold, faceRegular;
	private GridView booksGrid;
	private ListView questionPaperList;
	private FacultyBookAdapter bookAdapter;
	private FacultyQuestionPaperAdapter paperAdapter;
	private ArrayList<FacultyBookModel> bookList;
	private ArrayList<FacultyQuestionPaperModel>paperList;
	private ArrayList<String> month_Array;
	private ProgressDialog mDialog;
	private RelativeLayout relativeNodata;
	/**
	 * Index 0 is the "Month" placeholder, so a spinner position equals the month number: picking
	 * "March" at position 3 sends "3" as the month.
	 */
	private String[] monthArray = { "Month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
			"November", "December" };
	/**
	 * Filled by setUpyears: a "Year" placeholder followed by the last six years in ascending
	 * order.
	 */
	private ArrayList<String> year_Array;
	/**
	 * Backs the question-paper subject spinner: "Subject" placeholder at index 0, plus "All" at
	 * index 1 once the subjects have loaded.
	 */
	private ArrayList<FacultySubjectModel> SubjectList_Arrary;
	/**
	 * Backs the book filter list; after the subjects load, index 0 is "All" and the sorted
	 * subjects follow.
	 */
	private ArrayList<FacultySubjectModel> Subject_array;
	/**
	 * Header icon that shows whether the visible tab's list is filtered.
	 */
	private ImageView filter_no;
	/**
	 * Set in the first success callback for each tab; when true, reopening the tab keeps the
	 * current list instead of asking the server again.
	 */
	private boolean isbookcalled=false;
	private boolean isQuestionCalled=false;
	/**
	 * Decide whether the filter icon shows the active image when a tab is opened.
	 */
	private boolean isBookFiltered=false;
	private boolean isQuestionFiltered=false;
	/**
	 * Typefaces must exist before setUpWidgets and setUpActionbar apply them; the widgets and the
	 * progress dialog must exist before getData, because opening a tab writes to filter_no and
	 * txtScreenName and the first request shows mDialog.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.faculty_book_layout, null);
		setUpTypeFace();
		setUpWidgets(view);
		setUpActionbar(view);
		setUpProgressDialog();
		
		setUpyears();
		// Needs fragment arguments with a "selected" entry; without arguments getArguments()
		// returns null and this call throws.
		getData();
		setUpGridItemSelectListner();
			return view;
	}
	/**
	 * The clicked position indexes bookList, which callGetFacultyBooks also hands to the grid
	 * adapter, so the position and the book code always refer to the same entry.
	 */
	private void setUpGridItemSelectListner()
	{
		booksGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Bundle b=new Bundle();
				// The book code travels as a string under "Bookcode_id" for BooksDetailFragment to
				// read.
				b.putString("Bookcode_id", String.valueOf(bookList.get(position).getVbookcode()));
				((PublisherActivity)getActivity()).addFragment(new BooksDetailFragment(), "Book Detail Fragment", b, false);
				
			}
			
		});
	}
	private void setUpTypeFace()
	{
		faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
	}
	
	/**
	 * For a current year Y the list becomes "Year", Y-5, Y-4, Y-3, Y-2, Y-1, Y: seven entries,
	 * where spinner position 6 is Y.
	 */
	private void setUpyears()
	{
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		year_Array = new ArrayList<String>();
		year_Array.add("Year");
		for (int j = 5; j > 0; j--)
		{
			year_Array.add("" + (year - j));
		}
		year_Array.add("" + year);
	}
	/**
	 * The header widgets live inside the included header layout, so they are looked up on
	 * actionBarView and not on the fragment view.
	 */
	private void setUpActionbar(View view)
	{
		actionBarView = view.findViewById(R.id.includedHeader);
		menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		
		filterIcon = (LinearLayout) actionBarView.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);
		
		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		
		filter_no=(ImageView) actionBarView.findViewById(R.id.filter_no);
	}
	
	/**
	 * The two lists start empty, so the "already loaded" branches in setUpForBooks and
	 * setUpForQuestionPaper can test their size before any response has arrived.
	 */
	private void setUpWidgets(View view)
	{
		relativeNodata=(RelativeLayout)view.findViewById(R.id.relativeNodata);
		headerBooksLL = (LinearLayout) view.findViewById(R.id.headerBooksLL);
		headerBooksLL.setOnClickListener(this);

		
		headerQuestionPapersLL = (LinearLayout) view.findViewById(R.id.headerQuestionPapersLL);
		headerQuestionPapersLL.setOnClickListener(this);
		
		txtBooks = (TextView) view.findViewById(R.id.txtBooks);
		txtBooks.setTypeface(faceRegular);
		
		txtQuestionPapers = (TextView) view.findViewById(R.id.txtQuestionPapers);
		txtQuestionPapers.setTypeface(faceRegular);
		
		txtNodata=(TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		
		booksGrid = (GridView) view.findViewById(R.id.booksGrid);
		
		questionPaperList = (ListView) view.findViewById(R.id.questionPaperList);


		bookList = new ArrayList<FacultyBookModel>();


		paperList = new ArrayList<FacultyQuestionPaperModel>();

		
		
	}
	private void getData()
	{
		// Seeds the question spinner with its placeholder so that position 0 exists before the
		// asynchronous subject request returns; the book filter list stays empty until then.
		SubjectList_Arrary = new ArrayList<FacultySubjectModel>();	
		Subject_array = new ArrayList<FacultySubjectModel>();
		SubjectList_Arrary.add(0, new FacultySubjectModel("0", "Subject", ""));
		if (!Utility.haveNetworkConnection(getActivity()))
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources()
					.getString(R.string.internet_connection));
		}
		else
		{
			// Runs alongside the tab's own request below; neither waits for the other.
			callGetFacultyProfileSubject();
		}
		// If "selected" matches neither value, neither tab is set up and the screen stays as
		// inflated.
		if(getArguments().getString("selected").equalsIgnoreCase("Faculty Books"))
		{
			PublisherActivity.lastOptionClickedId = 9;
			// A non-empty subject id argument means the screen opens with a subject filter, so the
			// filter icon starts active.
			if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase(""))
			{
				isBookFiltered=true;
				setUpForBooks(getArguments().getString("subject_id"));	
			}
			else
			{
				setUpForBooks("");				
			}
			
		}
		else if(getArguments().getString("selected").equalsIgnoreCase("Faculty Question Paper"))
		{
			PublisherActivity.lastOptionClickedId = 4;
			
			if(getArguments().getString("Questionpaper_id")!=null && !getArguments().getString("Questionpaper_id").equalsIgnoreCase(""))
			{
				isQuestionFiltered=true;
				setUpForQuestionPaper(getArguments().getString("Questionpaper_id"));				
			}
			else
			{
				setUpForQuestionPaper("");					
			}
		}
		
	
	}
	/**
	 * One non-cancelable dialog is shared by the book and question-paper requests and is dismissed
	 * in their callbacks; the subject request does not use it.
	 */
	private void setUpProgressDialog()
	{
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please Wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}
	
	
	/**
	 * Switches the screen to the question-paper tab and fetches papers on the first visit, using
	 * Id as the subject and no month or year.
	 */
	private void setUpForQuestionPaper(String Id)
	{
		filter_no.setImageResource(R.drawable.filter_no);
		PublisherActivity.lastOptionClicked = "Faculty Question Paper";
		
		// Moves the side-menu highlight to the question-paper entry; any failure is ignored so the
		// tab still opens.
		try{
			PublisherActivity.clearTrack();
			int index = PublisherActivity.getPositionofMenu("Faculty_Question_Papers");
			MenuListActivity.menuListSelectionTrack.remove(index);
			MenuListActivity.menuListSelectionTrack.add(index, 1);
			try{
				MenuFragment.menuAdapter.notifyDataSetChanged();
				MenuFragment.menuListView.invalidate();
			}catch(Exception e){e.printStackTrace();}
		}catch(Exception e){}
		
		
		if(Utility.validateString(Id))
		{
			if(isQuestionFiltered)
			{
				filter_no.setImageResource(R.drawable.filter_yes);	
			}
			else
			{
				filter_no.setImageResource(R.drawable.filter_no);
			}
		}
		else
		{
			if(isQuestionFiltered)
			{
				filter_no.setImageResource(R.drawable.filter_yes);	
			}
			else
			{
				filter_no.setImageResource(R.drawable.filter_no);
			}
		}
		txtScreenName.setText(getResources().getString(R.string.header_question_paper));
		// Hides the grid, shows the list, marks the question-paper tab as the selected one, and
		// clears any earlier no-data message.
		booksGrid.setVisibility(View.GONE);
		headerBooksLL.setBackgroundColor(Color.parseColor("#48bee0"));
		
		questionPaperList.setVisibility(View.VISIBLE);
		headerQuestionPapersLL.setBackgroundColor(Color.parseColor("#35a9ca"));
		relativeNodata.setVisibility(View.GONE);
		txtNodata.setText("");
		if (!Utility.haveNetworkConnection(getActivity()))
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources()
					.getString(R.string.internet_connection));
		}
		else
		{
			// Only a profile flagged "Y" loads papers; otherwise the no-data text shows and a
			// dialog offers to open the profile or go home.
			if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y"))
			{
				// Repeat visits keep the existing adapter and only swap in the no-data view when
				// the last response had no papers.
				if(!isQuestionCalled)
				{
					callGetFacultyQuestionPaper(Id,"","");
				}
				else
				{
					if(paperList!=null && paperList.size()==0)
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
	 * Mirror of setUpForQuestionPaper for the book tab, passing id as the subject code on the
	 * first fetch.
	 */
	private void setUpForBooks(String id)
	{
		filter_no.setImageResource(R.drawable.filter_no);
		PublisherActivity.lastOptionClicked = "Faculty Books";
		
		// Moves the side-menu highlight to the books entry; failures are ignored.
		try{
			PublisherActivity.clearTrack();
			int index = PublisherActivity.getPositionofMenu("Faculty_Books");
			MenuListActivity.menuListSelectionTrack.remove(index);
			MenuListActivity.menuListSelectionTrack.add(index, 1);
			try{
				MenuFragment.menuAdapter.notifyDataSetChanged();
				MenuFragment.menuListView.invalidate();
			}catch(Exception e){e.printStackTrace();}
		}catch(Exception e){}

		
		if(isBookFiltered)
		{
			filter_no.setImageResource(R.drawable.filter_yes);	
		}
		else
		{
			filter_no.setImageResource(R.drawable.filter_no);
		}
		txtScreenName.setText(getResources().getString(R.string.header_books));
		// Shows the grid, hides the question-paper list, and applies the selected and unselected
		// tab colours.
		booksGrid.setVisibility(View.VISIBLE);
		headerBooksLL.setBackgroundColor(getResources().getColor(R.color.tab_book_select_color));
		questionPaperList.setVisibility(View.GONE);
		headerQuestionPapersLL.setBackgroundColor(getResources().getColor(R.color.tab_book_unselected_color));
		relativeNodata.setVisibility(View.GONE);
		txtNodata.setText("");
		if (!Utility.haveNetworkConnection(getActivity()))
		{
			Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources()
					.getString(R.string.internet_connection));
		}
		else
		{
			
			if (Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y"))
			{
				// Once a book response has arrived, bookList and the grid adapter stay as they
				// are; only an empty result switches to the no-data view.
				if(!isbookcalled)
				{
					callGetFacultyBooks(id);
				}
				else
				{
					if(bookList!=null && bookList.size()==0)
					{
						booksGrid.setVisibility(View.GONE);
						relativeNodata.setVisibility(View.VISIBLE);
						txtNodata.setText(getResources().getText(R.string.No_book_found_messege));					
					}
				}
			}
			else
			{
				relativeNodata.setVisibility(View.VISIBLE);
				booksGrid.setVisibility(View.GONE);
				txtNodata.setText(getResources().getString(R.string.book_no_data_found));
				showMessageDialog(getResources().getString(R.string.book_not_found), getResources().getString(R.string.complete_profile_alert_messege));
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Handles the header menu icon, the filter icon and the two tabs.
		switch (v.getId())
		{

			case R.id.menuIcon:
				((PublisherActivity) getActivity()).getSlidingMenu().toggle();
				break;
				
			case R.id.filterIcon:
				// lastOptionClicked is set by setUpForBooks and setUpForQuestionPaper, so the
				// dialog that opens matches the visible tab.
				if(PublisherActivity.lastOptionClicked.equalsIgnoreCase("Faculty Books"))
				{
					if (!Utility.haveNetworkConnection(getActivity()))
					{
						Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources()
								.getString(R.string.internet_connection));
					}
					else
					{
						showBookFilterDialog();
					}
				}
				else if(PublisherActivity.lastOptionClicked.equalsIgnoreCase("Faculty Question Paper"))
				{
					if (!Utility.haveNetworkConnection(getActivity()))
					{
						Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources()
								.getString(R.string.internet_connection));
					}
					else
					{
						showQuestionFilterDialog();
					}
				}				
				break;
				
			case R.id.headerBooksLL:
				// The subject id argument marks the tab as filtered only before its first
				// response; afterwards the flag keeps whatever the filter dialog last set, and the
				// id is ignored because no new request is made.
				if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase(""))
				{
					if(!isbookcalled)
					{
						isBookFiltered=true;
					}
					setUpForBooks(getArguments().getString("subject_id"));	
				}
				else
				{
					setUpForBooks("");				
				}
				break;
			case R.id.headerQuestionPapersLL:
				
				if(getArguments().getString("Questionpaper_id")!=null && !getArguments().getString("Questionpaper_id").equalsIgnoreCase(""))
				{
					if(!isQuestionCalled)
					{
						isQuestionFiltered=true;
					}
					setUpForQuestionPaper(getArguments().getString("Questionpaper_id"));				
				}
				else
				{
					setUpForQuestionPaper("");					
				}
				break;
		}
	}	
	/**
	 * Lists Subject_array in a dialog; tapping an entry reloads books for that subject, or for
	 * none when "All" at position 0 is tapped.
	 */
	private void showBookFilterDialog()
	{
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.setCanceledOnTouchOutside(true);
		View view = getActivity().getLayoutInflater().inflate(R.layout.book_filter_layout, null);
		ListView subjectList = (ListView) view.findViewById(R.id.subjectList);
		TextView txtSubject = (TextView) view.findViewById(R.id.txtSelectSubject);

		txtSubject.setTypeface(faceRegular);
		
		TextView txtSelectSubject=(TextView) view.findViewById(R.id.txtSelectSubject);
		LinearLayout filter_LL=(LinearLayout)view.findViewById(R.id.filter_LL);

		// The adapter holds whatever list object Subject_array refers to at this moment; the
		// subject callback assigns new lists, so a dialog opened before the subjects load shows an
		// empty list.
		FacultyFillterSubjectAdapter bookFilterAdapter = new FacultyFillterSubjectAdapter(getActivity(), Subject_array);
		
		 subjectList.setAdapter(bookFilterAdapter);

		// Setting a listener makes the title view clickable, so its taps are consumed here and do
		// not reach any enclosing view.
		txtSelectSubject.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Log.e("", "Do nothing");
			}
		});
		
		// Tapping this layout closes the dialog without changing the filter.
		filter_LL.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();				
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow();
		subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					// Position 0 is the "All" entry, which clears the subject filter and resets
					// the icon.
					if (position != 0)
					{
						if (Utility.haveNetworkConnection(getActivity()))
						{
							// The subject code, not the id, is sent as vSubCode.
							callGetFacultyBooks(String.valueOf(Subject_array.get(position).getVcode()));
							Log.e("", "subject code:" + Subject_array.get(position).getVcode());
							filter_no.setImageResource(R.drawable.filter_yes);
							isBookFiltered=true;
						}
						else
						{
							Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog),
									getResources().getString(R.string.internet_connection));
						}
					}
					else
					{
						callGetFacultyBooks("");
						isBookFiltered=false;
						filter_no.setImageResource(R.drawable.filter_no);
					}
				}
				catch (Exception e)
				{
				}
				// Runs even when a step above throws, because the exception is swallowed, so the
				// dialog always closes after a tap.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Lets the user choose subject, month and year from three spinners and reload question papers
	 * with those values.
	 */
	private void showQuestionFilterDialog()
	{
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);

		View viewQuestionFilter = getActivity().getLayoutInflater().inflate(R.layout.question_paper_filter_layout, null);
		final Spinner subjectSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerSubjectFilter);
		final Spinner monthSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerMonthFilter);
		final Spinner yearSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerYearFilter);
		TextView txtSelectCriteria=(TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
		LinearLayout filter_LL=(LinearLayout)viewQuestionFilter.findViewById(R.id.questionpaperFilter_LL);
		LinearLayout linearContainer = (LinearLayout) viewQuestionFilter.findViewById(R.id.linearContainer);
		
		txtSelectCriteria.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Log.e("", "DO nothing");
			}
		});

		filter_LL.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		linearContainer.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Log.e("", "Do nothing");
			}
		});

		// Spinner positions map to request values: subject position 0 is the placeholder and fails
		// validation, position 1 is "All" with id "0"; month position is the month number; year
		// position indexes year_Array.
		FacultyTimeTableSubjectAdapter subjectSpinnerAdapter = new FacultyTimeTableSubjectAdapter(getActivity(), SubjectList_Arrary);
		MonthFilterAdapter monthSpinnerAdapter = new MonthFilterAdapter(getActivity(), monthArray);
		YearFilterSpinnerAdapter yearSpinnerAdapter = new YearFilterSpinnerAdapter(getActivity(), year_Array);
		subjectSpinner.setAdapter(subjectSpinnerAdapter);
		monthSpinner.setAdapter(monthSpinnerAdapter);
		yearSpinner.setAdapter(yearSpinnerAdapter);

		TextView txtSelectCriteria1 = (TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);
		txtSelectCriteria1.setTypeface(faceRegular);
		final TextView btnSearch = (TextView) viewQuestionFilter.findViewById(R.id.btnsearch);
		btnSearch.setTypeface(faceRegular);
		dialog.setContentView(viewQuestionFilter);
		dialog.show();
		dialog.getWindow();
		btnSearch.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					// Fails only when the subject spinner is on its placeholder or has no
					// selection.
					if (questionPaperFilterValidation(monthSpinner.getSelectedItemPosition(), yearSpinner.getSelectedItemPosition(), subjectSpinner.getSelectedItemPosition()))
					{
						if (Utility.haveNetworkConnection(getActivity()))
						{
							// Example: "All", March and year position 6 send subject "", month "3"
							// and the current year. The ternaries yield either "" or a boxed
							// value, and toString turns both into a string. A subject id that is
							// not numeric makes parseInt throw, the catch swallows it, and the
							// dialog stays open.
							callGetFacultyQuestionPaper(
									(Integer.parseInt(SubjectList_Arrary.get(subjectSpinner.getSelectedItemPosition()).getId()) == 0 ? "" : (SubjectList_Arrary.get(subjectSpinner
											.getSelectedItemPosition()).getId())).toString(),
									(monthSpinner.getSelectedItemPosition() == 0 ? "" : monthSpinner.getSelectedItemPosition()).toString(),
									(yearSpinner.getSelectedItemPosition() == 0 ? "" : year_Array.get(yearSpinner.getSelectedItemPosition())).toString());
							filter_no.setImageResource(R.drawable.filter_yes);
							isQuestionFiltered=true;
							
							// "All" with no month and no year is a full unfiltered list, so the
							// icon and flag are reset after being set just above.
							if(subjectSpinner.getSelectedItemPosition()==1 && monthSpinner.getSelectedItemPosition()==0 && yearSpinner.getSelectedItemPosition()==0)
							{
								filter_no.setImageResource(R.drawable.filter_no);
								isQuestionFiltered=false;
							}
						}
						else
						{
							Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog),
									getResources().getString(R.string.internet_connection));
						}
						// Reached only after validation passes; when it fails, a toast shows and
						// the dialog stays open for correction.
						dialog.dismiss();
					}
				}
				catch (Exception e)
				{
				}
			}
		});

	}

	/**
	 * Copies the month names, placeholder included, into month_Array in the same order.
	 */
	public void setUpFilterArrays()
	{
		month_Array = new ArrayList<String>();
		for (int i = 0; i < monthArray.length; i++)
		{
			month_Array.add(monthArray[i]);
		}
	}
	
	/*** Get faculty books ***/
	private void callGetFacultyBooks(String subjectcode)
	{
		if (mDialog != null && !mDialog.isShowing())
		{
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("vSubCode", subjectcode);
		PublisherApplication.getInstance().getPublisherApi().getFacultyBooks(params, new Callback<String>()
		{
			@Override
			public void success(String result, Response apiResponse)
			{
				try
				{
					if (mDialog != null && mDialog.isShowing())
					{
						mDialog.dismiss();
					}
					// Set before parsing, so even an error response or bad JSON stops later tab
					// switches from requesting again.
					isbookcalled=true;
					JSONObject response = new JSONObject(result);
					Log.e("response for books", response.toString());
					// The list is replaced on every response without an error, so results from
					// an earlier filter are never mixed with new ones.
					if (response.getString("error").equalsIgnoreCase("0"))
					{
						JSONArray dataArray = response.getJSONArray("data");
						ArrayList<FacultyBookModel> books=new ArrayList<FacultyBookModel>();
						if(dataArray.length()>0)
						{
							for (int i = 0; i < dataArray.length(); i++)
							{
								JSONObject dataObj = dataArray.getJSONObject(i);
								// Each book's cover path is prefixed with a fixed base address to
								// form the image URL passed to the model.
								books.add(new FacultyBookModel(dataObj.getString("vbooktitle"),dataObj.getString("fprice"),dataObj.getString("vebook"),"http://portal.bookhouse.example/"+dataObj.getString("vcoverpath"),dataObj.getString("vauthorname"),dataObj.getString("vbookcode")));
							}
							// Assigned only after every item has parsed, so a failure partway
							// through leaves the previous list and adapter in place.
							bookList=books;
							relativeNodata.setVisibility(View.GONE);
							booksGrid.setVisibility(View.VISIBLE);
							
							// A new adapter over the new list keeps grid positions in step with
							// bookList for the item click listener.
							bookAdapter = new FacultyBookAdapter(getActivity(), bookList);
							booksGrid.setAdapter(bookAdapter);					
						}
						else
						{
							bookList=books;
							relativeNodata.setVisibility(View.VISIBLE);
							booksGrid.setVisibility(View.GONE);
							txtNodata.setText(getResources().getString(R.string.book_no_data_found));
						}
					}
					else
					{
						try
						{
							// Any non-zero error only shows the server's message; the grid keeps
							// its previous contents.
							showToast(response.getString("message"));
						}
						catch (Exception e1)
						{
						}
					}
				}
				catch (Exception e)
				{

					// Parsing failures land here; the progress dialog is closed again and a
					// generic response error is shown.
					if (mDialog != null && mDialog.isShowing())
					{
						mDialog.dismiss();
					}
					e.printStackTrace();
					try
					{
						Utility.showResponseError(getActivity());
					}
					catch (Exception e1)
					{
					}
				}
			}

			@Override
			public void failure(RetrofitError error)
			{
				if (mDialog != null && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
				try
				{
					Utility.showServerError(getActivity());
				}
				catch (Exception e1)
				{
				}
			}
		});
	}

	/*** Get faculty question paper ***/
	private void callGetFacultyQuestionPaper(String subjectid, String Month, String Year)
	{
		if (mDialog != null && !mDialog.isShowing())
		{
			mDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));
		params.put("iSubid", subjectid);
		params.put("iMonth", Month);
		params.put("iYear", Year);
		PublisherApplication.getInstance().getPublisherApi().getFacultyQuestionPaper(params, new Callback<String>()
		{
			@Override
			public void success(String result, Response apiResponse)
			{
				try
				{
					if(mDialog != null && mDialog.isShowing())
					{
						mDialog.dismiss();
					}
					// As with books, set before parsing, so any success callback ends the
					// first-visit fetching for this tab.
					isQuestionCalled=true;
					JSONObject response = new JSONObject(result);
					Log.d("response for faculty questionpaper", response.toString());
					if (response.getInt("error") == 0)
					{
						JSONArray dataArray = response.getJSONArray("data");
						// paperList is replaced before the items are parsed, so a parse failure
						// leaves it partly filled while the list still shows the previous adapter.
						paperList=new ArrayList<FacultyQuestionPaperModel>();
						if (dataArray.length() > 0)
						{
							for (int i = 0; i < dataArray.length(); i++)
							{
								JSONObject dataObj = dataArray.getJSONObject(i);
								paperList.add(new FacultyQuestionPaperModel(dataObj.getString("id"),dataObj.getString("isubid"),dataObj.getString("imonth"),dataObj.getString("iyear"),dataObj.getString("vfilepath"),dataObj.getString("vsubname"),dataObj.getString("vcode"),dataObj.getString("vmonthname")));
							}
							relativeNodata.setVisibility(View.GONE);
							questionPaperList.setVisibility(View.VISIBLE);
							
							// The "faculty" argument is passed through to
							// FacultyQuestionPaperAdapter unchanged.
							paperAdapter=new FacultyQuestionPaperAdapter(getActivity(),paperList,"faculty");
							questionPaperList.setAdapter(paperAdapter);
						}
						else
						{
							relativeNodata.setVisibility(View.VISIBLE);
							questionPaperList.setVisibility(View.GONE);
							txtNodata.setText(getResources().getString(R.string.question_paper_no_data_found));
						}
					}
					else
					{
						try
						{
							showToast(response.getString("message"));
						}
						catch (Exception e1)
						{
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					try
					{
						Utility.showResponseError(getActivity());
					}
					catch (Exception e1)
					{
					}
				}
			}

			@Override
			public void failure(RetrofitError error)
			{
				if (mDialog != null && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
				try
				{
					Utility.showServerError(getActivity());
				}
				catch (Exception e1)
				{
				}
			}
		});
	}	
	/**
	 * Loads the faculty's subjects once for both filter dialogs; it shows no progress dialog and
	 * runs alongside the tab's request.
	 */
	private void callGetFacultyProfileSubject()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iUserId", Utility.getUserId(getActivity()));

		PublisherApplication.getInstance().getPublisherApi().getFacultyProfileSubject(Utility.getUserId(getActivity()), new Callback<String>()
		{

			@Override
			public void success(String result, Response apiResponse)
			{
				try
				{
					JSONObject response = new JSONObject(result);
					Log.e("response for Subject", response.toString());
					if (response.getInt("error") == 0)
					{
						// Both lists are replaced before the data length is checked, so an empty
						// response leaves them both empty and removes the "Subject" placeholder
						// seeded in getData.
						SubjectList_Arrary = new ArrayList<FacultySubjectModel>();
						Subject_array = new ArrayList<FacultySubjectModel>();
						JSONArray dataArray = response.getJSONArray("data");
						if(dataArray.length()>0)
						{
							for (int i = 0; i < dataArray.length(); i++)
							{
								JSONObject dataObj = dataArray.getJSONObject(i);
								SubjectList_Arrary.add(new FacultySubjectModel(dataObj.getString("id"), dataObj.getString("vname"), dataObj
										.getString("vcode")));
								Subject_array.add(new FacultySubjectModel(dataObj.getString("id"), dataObj.getString("vname"), dataObj
										.getString("vcode")));
							}

							// Sorts by name ignoring case, so "maths" and "Biology" order as
							// Biology, maths.
							Collections.sort(SubjectList_Arrary, new Comparator<FacultySubjectModel>()
							{
								@Override
								public int compare(FacultySubjectModel result1, FacultySubjectModel result2)
								{
									return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
								}
							});
							
							Collections.sort(Subject_array, new Comparator<FacultySubjectModel>()
							{
								@Override
								public int compare(FacultySubjectModel result1, FacultySubjectModel result2)
								{
									return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
								}
							});

							// Placeholders go in after sorting so they stay on top: the spinner
							// becomes Subject, All, Biology, maths and the book filter list All,
							// Biology, maths. "All" has id "0", which the search button turns into
							// an empty subject.
							SubjectList_Arrary.add(0, new FacultySubjectModel("0", "Subject", ""));
							SubjectList_Arrary.add(1, new FacultySubjectModel("0", "All", ""));
							Subject_array.add(0, new FacultySubjectModel("0", "All", ""));
							
						}
					}
					else
					{
						try
						{
							showToast(response.getString("message"));
						}
						catch (Exception e1)
						{
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					try
					{
						Utility.showResponseError(getActivity());
					}
					catch (Exception e1)
					{
					}
				}
			}

			@Override
			public void failure(RetrofitError error)
			{
				try
				{
					Utility.showServerError(getActivity());
				}
				catch (Exception e1)
				{
				}
			}
		});
	}
	/**
	 * Asks the user to complete their profile; YES opens the profile screen and highlights menu
	 * entry 1, NO opens the home screen and highlights entry 0. A null or blank message shows
	 * nothing.
	 */
	public final void showMessageDialog(String title, String message)
	{
		if (message != null && message.trim().length() > 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
					try
					{
						PublisherActivity.lastOptionClicked = "Profile";
						((PublisherActivity) getActivity()).replaceFragment(new FacultyProfileFragment(), "faculty profile Fragment", null, false);
						PublisherActivity.clearTrack();
						MenuListActivity.menuListSelectionTrack.remove(1);
						MenuListActivity.menuListSelectionTrack.add(1, 1);
						try
						{
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					catch (Exception e)
					{
					}
				}
			});
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					try
					{

						((PublisherActivity) getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
						PublisherActivity.lastOptionClicked = "Home";
						PublisherActivity.clearTrack();
						MenuListActivity.menuListSelectionTrack.remove(0);
						MenuListActivity.menuListSelectionTrack.add(0, 1);
						try
						{
							MenuFragment.menuAdapter.notifyDataSetChanged();
							MenuFragment.menuListView.invalidate();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					catch (Exception e)
					{
					}
				}
			});

			AlertDialog alertDialog = builder.create();
			// Not cancelable, so the user must pick one of the two buttons.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}
	/**
	 * Only the subject position is checked: positions below 1, meaning the placeholder or no
	 * selection, fail and show a toast.
	 */
	private Boolean questionPaperFilterValidation(int monthPosition, int yearPosition, int subjectSpinnerPosition)
	{
		Boolean flag = true;
		if (subjectSpinnerPosition < 1)
		{
			flag = false;
			showToast(getResources().getString(R.string.Subject));
		}
		return flag;
	}
	
	/**
	 * Exceptions are swallowed, for example when a callback arrives after the fragment has left
	 * its activity and getActivity() returns null.
	 */
	private void showToast(String message)
	{
		try
		{
			Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
		}
	}

}
