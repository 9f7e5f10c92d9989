/*
 * Runs a screen where a technical editor attaches catalogue books to a work list with display
 * order numbers, or edits the order number of one book already on it. onCreateView loads the
 * catalogue into the autocomplete box and picks add or edit mode from the "from" argument. The add
 * button moves matching catalogue entries into showBookWorkList, shown through showAdapter. The
 * save button checks order numbers for clashes, then generateJsonString builds the request sent by
 * SaveTechBookWork. The flag and PreviousFlag fields carry validation results only within one save
 * click and are reset at its end.
 */
package in.garlanix.publisher;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.TechnicalEditorAddBookAdapter;
import in.garlanix.publisher.adapter.TechnicalEditorAutocompleteAdapter;
import in.garlanix.publisher.model.BookworkModel;
import in.garlanix.publisher.model.GetBookWorkModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that handles its own back, save, clear and add clicks through onClick.
 */
public class TechnicalEditorAddBookWorkFragment extends Fragment implements View.OnClickListener {

    private TextView txtScreenName;
    private LinearLayout backIcon, SaveIcon;
    private Typeface faceBold, faceRegular;
    private View includedHeader;
    private ProgressDialog mDialog;
    private AutoCompleteTextView editBookCode;
    private LinearLayout linearSearch;
    private ImageView linearAddBook, CleanIcon;
    private ListView bookList;
    /**
     * Display order of the book being edited, taken from the "iDisplayOrderId" argument; stays
     * empty in add mode.
     */
    private String editQrOrderId="";

    private ArrayList<BookworkModel> bookWorkList;
    private ArrayList<String> BookListArray;
    private ArrayList<BookworkModel> showBookWorkList;
    private TechnicalEditorAutocompleteAdapter adapter;
    private TechnicalEditorAddBookAdapter showAdapter;
    /**
     * Existing work entries passed in through the "OrderTrackArray" argument; static, so it is
     * shared by every instance of this class.
     */
    public static ArrayList<GetBookWorkModel> BookWorkArray;
    private ArrayList<GetBookWorkModel> tempArray;
    private ArrayList<String> previousBookCode;
    private String mainQRId, editDisplayOrderId, mainBookId;
    private Boolean flag = true;
    private Boolean PreviousFlag = true;

    /**
     * Order numbers gathered for clash checks; oldOrderNoTrack carries the numbers typed in the
     * old adapter into each rebuilt one.
     */
    private ArrayList<Integer> previousOrderTrack, previousOrderTrackArray, orderNoTrack, oldOrderNoTrack,EditOrderNoTrack;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.technical_editor_add_book_work_layout, null);
        faceBold = Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");
        includedHeader = view.findViewById(R.id.includedHeader);
        txtScreenName = (TextView) includedHeader.findViewById(R.id.txtScreenName);
        txtScreenName.setText("ADD BOOK WORK");
        txtScreenName.setTypeface(faceBold);
        backIcon = (LinearLayout) includedHeader.findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);
        editBookCode = (AutoCompleteTextView) view.findViewById(R.id.editBookCode);
        // Suggestions appear after a single typed character.
        editBookCode.setThreshold(1);
        editBookCode.setTypeface(faceRegular);
        linearAddBook = (ImageView) view.findViewById(R.id.linearAddBook);
        linearAddBook.setOnClickListener(this);
        linearSearch = (LinearLayout) view.findViewById(R.id.linearSearch);
        bookList = (ListView) view.findViewById(R.id.bookList);
        SaveIcon = (LinearLayout) includedHeader.findViewById(R.id.SaveIcon);
        SaveIcon.setOnClickListener(this);
        CleanIcon = (ImageView) view.findViewById(R.id.cleanIcon);
        CleanIcon.setOnClickListener(this);
        oldOrderNoTrack = new ArrayList<Integer>();

        setUpProgressDialog();
        showBookWorkList = new ArrayList<BookworkModel>();

        // Without a network the catalogue is never fetched, so bookWorkList stays null and the add
        // loop does nothing.
        if (!Utility.haveNetworkConnection(getActivity())) {
            Utility.showMessageDialog(getActivity().getApplicationContext(), "Alert!", "Internet connection required !");
        } else {
            getAllBooks();
        }

        // Any "from" value other than "editBook" runs add mode, which starts with an empty list
        // and the search bar visible.
        if (!(getArguments().getString("from").equalsIgnoreCase("editBook"))) {
            BookWorkArray = (ArrayList<GetBookWorkModel>) getArguments().getSerializable("OrderTrackArray");

            previousOrderTrackArray = new ArrayList<>();
            previousBookCode = new ArrayList<>();
            for (int i = 0; i < BookWorkArray.size(); i++) {
                previousBookCode.add(BookWorkArray.get(i).getVbookcode());
            }


            // previousOrderTrackArray holds each existing entry's display order, using 0 where the
            // value fails Utility.validateString, so save can reject reused numbers.
            if (BookWorkArray != null) {
                for (int i = 0; i < BookWorkArray.size(); i++) {
                    previousBookCode.add(BookWorkArray.get(i).getVbookcode());
                    if (Utility.validateString(BookWorkArray.get(i).getIdisplayorder()))
                        previousOrderTrackArray.add(Integer.parseInt(BookWorkArray.get(i).getIdisplayorder()));
                    else
                        previousOrderTrackArray.add(0);
                }
            }
            // "0" becomes the id of every row in the save request, marking the rows as new.
            mainBookId = "0";

            showAdapter = new TechnicalEditorAddBookAdapter(getActivity(), showBookWorkList, "Add", "0",oldOrderNoTrack);


        }
        // edit selected book
        else {

            {
                // Only the first element of the copied "EditBookArray" is used; it becomes the
                // single row of the list.
                tempArray = new ArrayList<GetBookWorkModel>((ArrayList<GetBookWorkModel>) getArguments().getSerializable("EditBookArray"));
                // The book-title value fills both the title and the name positions of the model,
                // in the same argument order as the catalogue rows built in getAllBooks.
                showBookWorkList.add(new BookworkModel(tempArray.get(0).getId(), tempArray.get(0).getVbookcode(), tempArray.get(0).getVbooktitle(), tempArray.get(0).getVsubname(), tempArray.get(0).getVauthorname(), tempArray.get(0).getVbooktitle(), tempArray.get(0).getVrosname(), tempArray.get(0).getVcoursename(), tempArray.get(0).getVbranchname(), tempArray.get(0).getVcoursepatternname()));
                mainBookId = tempArray.get(0).getId();
                editDisplayOrderId = tempArray.get(0).getIdisplayorder();
                tempArray.clear();
                tempArray = null;
                txtScreenName.setText("EDIT BOOKS WORK");
                // Hiding the search bar keeps edit mode to the one book already in the list.
                linearSearch.setVisibility(View.GONE);
                editQrOrderId =getArguments().getString("iDisplayOrderId");
                showAdapter = new TechnicalEditorAddBookAdapter(getActivity(), showBookWorkList, "Edit", editQrOrderId,oldOrderNoTrack);
            }
        }

        bookList.setAdapter(showAdapter);

        // Picking a suggestion only logs; the add button does the actual lookup from the text in
        // the box.
        editBookCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("", "selected position is :" + position);
            }
        });

        return view;
    }

    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setTitle("Please wait...");
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
    }

    private void getAllBooks() {
        // The same dialog is reused for loading and saving, and the check avoids showing it twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        PublisherApplication.getInstance().getPublisherApi().GetAllBooks(new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                try {
                    JSONObject mainJobj = new JSONObject(s);
                    Log.d("Bookwork  Response", mainJobj.toString());
                    // An "error" value of "0" means success; any other value leaves the catalogue
                    // unloaded with no message.
                    if (mainJobj.getString("error").equalsIgnoreCase("0")) {
                        JSONArray dataArray = mainJobj.getJSONArray("data");
                        bookWorkList = new ArrayList<BookworkModel>();
                        BookListArray = new ArrayList<String>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jobj = dataArray.getJSONObject(i);
                            // Catalogue rows get id "0"; bookWorkList and BookListArray are filled
                            // in the same order, and the autocomplete shows only the vbookname
                            // values.
                            bookWorkList.add(new BookworkModel("0", jobj.getString("vbookcode"), jobj.getString("vbooktitle"), jobj.getString("vsubjectname"), jobj.getString("vauthorname"), jobj.getString("vbookname"), jobj.getString("vrosname"), jobj.getString("vcoursename"), jobj.getString("vbranchname"), jobj.getString("vcoursepatternname")));
                            BookListArray.add(jobj.getString("vbookname"));

                        }
                        adapter = new TechnicalEditorAutocompleteAdapter(getActivity(), R.layout.autocompletetext, BookListArray);

                        editBookCode.setAdapter(adapter);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity() returns null once the fragment is detached, so the toast is
                    // wrapped to swallow that failure when the reply arrives late.
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Log.e("", "Error is :" + error);
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                Log.e("", "back is clicked");
                getActivity().onBackPressed();
                break;
            case R.id.SaveIcon:
                Log.e("", "Save is clicked");

                // Both lists are rebuilt on every save click, so earlier clicks leave nothing
                // behind.
                orderNoTrack = new ArrayList<>();
                EditOrderNoTrack=new ArrayList<>();
                // In edit mode, EditOrderNoTrack collects the non-zero orders of the other entries
                // on the manage screen's list, leaving out the edited book's own order. With other
                // orders 1, 3 and 0 and the edited book at 2, it becomes {1, 3}: choosing 3 is
                // rejected, while keeping 2 passes.
                if (getArguments().getString("from").equalsIgnoreCase("editBook"))
                {
                    for (int i = 0; i < TechnicalEditorManageBookWorkFragment.BookWorkArray.size(); i++)
                    {
                        if (!editQrOrderId.equalsIgnoreCase(TechnicalEditorManageBookWorkFragment.BookWorkArray.get(i).getIdisplayorder()) && !TechnicalEditorManageBookWorkFragment.BookWorkArray.get(i).getIdisplayorder().equalsIgnoreCase("0") ) {
                            EditOrderNoTrack.add(Integer.parseInt(TechnicalEditorManageBookWorkFragment.BookWorkArray.get(i).getIdisplayorder()));
                        }
                    }
                }


                // Every row's order must be new within the list and absent from EditOrderNoTrack.
                // With rows ordered 2, 3, 2, the third row clashes, a toast names 2, and flag
                // turns false.
                for (int i = 0; i < showBookWorkList.size(); i++) {
                    if (!orderNoTrack.contains(showAdapter.getOrdernumberFromPosition(i)) && !EditOrderNoTrack.contains(showAdapter.getOrdernumberFromPosition(i)))
                        orderNoTrack.add((showAdapter.getOrdernumberFromPosition(i)));
                    else {
                        Toast.makeText(getActivity().getApplicationContext(), "order no." + showAdapter.getOrdernumberFromPosition(i) + " is already exist", Toast.LENGTH_SHORT).show();
                        flag = false;
                    }
                }
                // Second check against the orders of the entries passed in; it stops after
                // reporting the first non-zero clash, and any exception leaves PreviousFlag
                // unchanged.
                try {
                    for (int i = 0; i < showBookWorkList.size(); i++) {
                        if (previousOrderTrackArray.contains(showAdapter.getOrdernumberFromPosition(i))) {
                            // A shared 0 means "no order" and is not reported, and the scan
                            // moves on to the next row.
                            if (showAdapter.getOrdernumberFromPosition(i) != 0) {
                                Toast.makeText(getActivity().getApplicationContext(), "order no. " + showAdapter.getOrdernumberFromPosition(i) + " is already exist", Toast.LENGTH_SHORT).show();
                                PreviousFlag = false;
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Saving needs both checks to pass and at least one row. When both pass, every row
                // has been added to orderNoTrack, so generateJsonString can read one order per row
                // by index.
                if (flag && showBookWorkList.size() > 0 && PreviousFlag) {
                    if (Utility.haveNetworkConnection(getActivity())) {
                        // Save stays disabled until the request's success or failure callback
                        // turns it back on, which blocks duplicate submissions.
                        SaveIcon.setEnabled(false);
                        SaveTechBookWork();
                    } else {
                        Utility.showMessageDialog(getActivity().getApplicationContext(), getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
                    }
                } else {
                    // The "Please Select book" message shows only when the list is empty, since
                    // clash failures have already shown their own toasts.
                    if (PreviousFlag && flag)
                        Toast.makeText(getActivity().getApplicationContext(), "Please Select book", Toast.LENGTH_SHORT).show();
                }
                // Resetting the fields lets the next save click start with no failures recorded.
                flag = true;
                PreviousFlag = true;

                break;
            case R.id.cleanIcon:
                editBookCode.setText("");
                break;
            case R.id.linearAddBook:
                Log.e("", "Add is clicked");
                // An empty box gives a "Please search book" prompt and leaves the list unchanged.
                if (editBookCode.getText().length() != 0) {
                    for (int i = 0; bookWorkList != null && i < bookWorkList.size(); i++) {
                        // Catalogue entries are matched by name against the typed text, ignoring
                        // case.
                        if (bookWorkList.get(i).getVbookname().equalsIgnoreCase(editBookCode.getText().toString())) {
                            BookworkModel data = bookWorkList.get(i);
                            // Books already on the existing list are refused through
                            // previousBookCode, before any check against rows added on this
                            // screen.
                            if (!previousBookCode.contains(data.getVbookcode())) {
                                try {
                                    if (showBookWorkList.size() > 0) {

                                        // This local flag marks a duplicate inside
                                        // showBookWorkList and is separate from the
                                        // save-validation field of the same name.
                                        Boolean flag = false;
                                        for (int j = 0; j < showBookWorkList.size(); j++) {

                                            BookworkModel datanew = showBookWorkList.get(j);
                                            if (data.getVbookcode().equalsIgnoreCase(datanew.getVbookcode())) {
                                                Toast.makeText(getActivity().getApplicationContext(), editBookCode.getText().toString() + "  " + "is already exist", Toast.LENGTH_SHORT).show();
                                                flag = true;
                                                break;
                                            }
                                        }
                                        if (!flag) {
                                            showBookWorkList.add(data);
                                            // Clearing the text also means later catalogue entries
                                            // in this loop compare against empty text.
                                            editBookCode.setText("");

                                        }
                                    } else {
                                        showBookWorkList.add(data);
                                        editBookCode.setText("");
                                        break;
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "This book is already exist", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                    }
                    // Before the adapter is replaced, the order number at each position is read
                    // from the old one and passed to the new one; an exception ends the copy,
                    // keeping only the numbers read up to that point.
                    try {
                        oldOrderNoTrack = new ArrayList<>();
                        for (int q = 0; q < showBookWorkList.size(); q++) {
                            oldOrderNoTrack.add(showAdapter.getOrdernumberFromPosition(q));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                    showAdapter = new TechnicalEditorAddBookAdapter(getActivity(), showBookWorkList, "Add", "0",oldOrderNoTrack);
                    bookList.setAdapter(showAdapter);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Please search book", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Builds the save body: the editor's identity from the "Login" preferences, plus one object
     * per row holding mainBookId, its order number from orderNoTrack and its book code. It depends
     * on onClick having filled orderNoTrack for every row.
     */
    public String generateJsonString() {
        JSONArray dataArray = new JSONArray();

        SharedPreferences mpref = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
        JSONObject mainJobj = new JSONObject();
        try {
            // Both ids sit in one try block, so a missing or non-numeric "userid" also leaves out
            // "ieditorid" and "iactionid".
            mainJobj.put("imodifiedby", Integer.parseInt(mpref.getString("userid", "")));
            mainJobj.put("ieditorid", Integer.parseInt(mpref.getString("ieditorid", "")));
            mainJobj.put("iactionid", 1);

        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < showBookWorkList.size(); i++) {
            JSONObject jobj = new JSONObject();
            try {

                jobj.put("id", Integer.parseInt(mainBookId));
                // An order of 0 is written as the string "0"; any other order is written as a
                // number.
                jobj.put("idisplayorder", orderNoTrack.get(i) == 0 ? "0" : orderNoTrack.get(i));
                jobj.put("vbookcode", showBookWorkList.get(i).getVbookcode());
                dataArray.put(jobj);
                // The same array object is stored again on each pass, so the final key holds every
                // row. "addBook" and "editBook" store it under "bookwork", and any other source
                // stores it under "solutionwork".
                if (getArguments().getString("from").equalsIgnoreCase("addBook") || getArguments().getString("from").equalsIgnoreCase("editBook"))
                    mainJobj.put("bookwork", dataArray);
                else
                    mainJobj.put("solutionwork", dataArray);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String request = mainJobj.toString();
        Log.e("", "generated String is :" + request);
        return request;
    }


    /**
     * Posts the body from generateJsonString and handles the reply on the callback.
     */
    private void SaveTechBookWork() {


        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        PublisherApplication.getInstance().getPublisherApi().SaveTechBookWork(generateJsonString(), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                SaveIcon.setEnabled(true);
                try {
                    JSONObject mainJobj = new JSONObject(s);
                    Log.d("save book work Response", mainJobj.toString());
                    // On success the rows and the adapter's order data are cleared, then the
                    // manage screen replaces this one. An "error" value other than "0" keeps the
                    // screen unchanged with Save enabled again.
                    if (mainJobj.getString("error").equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity().getApplicationContext(), "" + mainJobj.getString("message"), Toast.LENGTH_SHORT).show();
                        showBookWorkList.clear();

                        showAdapter.notifyDataSetChanged();
                        bookList.invalidate();
                        showAdapter.clearOrderArray();
                        ((PublisherActivity) getActivity()).replaceFragment(new TechnicalEditorManageBookWorkFragment(), "", null, false);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Save is enabled again so the user can retry after a failed request.
                SaveIcon.setEnabled(true);
                Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
            }
        });
    }


}
