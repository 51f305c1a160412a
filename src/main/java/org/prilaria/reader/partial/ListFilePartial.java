/*
 * Shows device documents from the media store in a RecyclerView, with a sliding option bar for
 * acting on one file and a floating menu for reordering the list. Construction inflates the
 * layout, binds the views, loads every document type through FileUtils.getFileList and wires the
 * adapter and buttons. A long press stores the item in fileInfoOption, slides the bar in and
 * installs a back-key handler. Detail, delete, rename and share then read that stored item, and
 * each of them hides the bar and drops the handler. Sorting reorders mArrFile in place and passes
 * it to the adapter's updateData, while updateData(type) replaces the list with a fresh query.
 */
package org.prilaria.reader.partial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.evtavo.office.officereader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.prilaria.reader.MainActivity;
import org.prilaria.reader.customview.PDFEditText;
import org.prilaria.reader.entity.FileInfo;
import org.prilaria.reader.utils.FileUtils;
import org.prilaria.reader.utils.Utils;

public class ListFilePartial extends RelativeLayout {

    private final String TAG = "ListPdfPartial";
    @BindView(R.id.lnl_partial_pdf_list__option)
    RelativeLayout rlOption;
    @BindView(R.id.iv_partial_pdf_list__detail)
    ImageView ivDetail;
    @BindView(R.id.iv_partial_pdf_list__rename)
    ImageView ivRename;
    @BindView(R.id.iv_partial_pdf_list__delete)
    ImageView ivDelete;
    @BindView(R.id.iv_partial_pdf_list__share)
    ImageView ivShare;
    @BindView(R.id.float_partial_pdf_list__sort)
    FloatingActionsMenu btnSort;
    @BindView(R.id.rcv_partial_pdf_list__)
    RecyclerView rcvPDFList;

    @BindView(R.id.rl_partial_pdf_list__click_to_collap)
    RelativeLayout rlClickToCollap;

    /**
     * Current list shown by the adapter; sorts reorder it in place, a delete removes the item, and
     * updateData(type) replaces it with a new query result.
     */
    private ArrayList<FileInfo> mArrFile;
    private Context mContext;
    /**
     * Slide animations for rlOption: slide_up makes the bar visible as it starts and slide_down
     * sets it GONE when it ends, so visibility follows the animations rather than the calls that
     * start them.
     */
    private Animation slide_down;
    private Animation slide_up;

    private ListFileAdapter mAdapter;

    /**
     * Item picked by the last long press, null until the first one; it is not cleared when the bar
     * hides, so the option handlers keep reading it.
     */
    private FileInfo fileInfoOption;
    private FloatingActionButton floatButtonName, floatButtonDate, floatButtonSize;

    /**
     * Per-key direction toggles, flipped before each sort; the first press sets a flag true, which
     * orders by compare(file1, file2), e.g. name "a" before "b", and a second press reverses that.
     */
    private boolean isSortNameDes = false;
    private boolean isSortDateDes = false;
    private boolean isSortSizeDes = false;

    public ListFilePartial(Context context) {
        super(context);
        init(context);
    }

    public ListFilePartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating must come before ButterKnife.bind so the bound views exist, and binding must come
     * before the listeners below touch rlOption, btnSort and rcvPDFList.
     */
    private void init(Context context) {
        mArrFile = new ArrayList<>();
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.partial_pdf_list, this);
        ButterKnife.bind(this);
        slide_down = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
        slide_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlOption.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slide_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlOption.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Starts with every document type; this query result replaces the empty list made at the
        // top of init.
        mArrFile = FileUtils.getFileList(mContext, FileUtils.ALL);
        mAdapter = new ListFileAdapter(mArrFile);
        mAdapter.setOnLongItemClickListener( new ListFileAdapter.OnLongItemClickListener() {
            @Override
            public void onLongClick(View v, FileInfo fileInfo) {
                fileInfoOption = fileInfo;
                showOptionView();
                // The handler is set on this layout, so it only gets keys while the layout holds
                // focus (see requestFocus below); back is consumed on key-up alone, while its
                // key-down and every other key return false and pass on.
                setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            hiddenOptionView();
                            setOnKeyListener(null);
                            return true;
                        }
                        return false;
                    }
                });
            }

            // Hides the bar but leaves the back handler in place; a later back press then finds
            // the bar GONE, so hiddenOptionView does nothing, and the handler removes itself.
            @Override
            public void onClick() {
                hiddenOptionView();
            }
        });

        rcvPDFList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvPDFList.setAdapter(mAdapter);
        // Tapping the bar area outside its icons closes it and drops the back handler, the same as
        // pressing back.
        rlOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenOptionView();
                setOnKeyListener(null);
            }
        });

        // Without focus, the OnKeyListener installed on long press would never receive the back
        // key.
        setFocusableInTouchMode(true);
        requestFocus();

        // Floating button
        btnSort.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // The overlay shown while the sort menu is open catches taps outside it; its click
                // in onClick collapses the menu, which hides the overlay again in onMenuCollapsed.
                rlClickToCollap.setVisibility(VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                rlClickToCollap.setVisibility(GONE);
            }
        });

        // The sort buttons are built in code and added to btnSort; each starts with its ascending
        // icon, which the matching sort method swaps as its flag toggles.
        floatButtonName = new FloatingActionButton(mContext);
        floatButtonName.setTitle("Sort by name");
        floatButtonName.setIcon(R.drawable.ic_act_main__sort_name_asc);
        floatButtonName.setColorNormal(mContext.getResources().getColor(com.huawei.ad.lib.R.color.colorPrimary));
        floatButtonName.setColorPressed(mContext.getResources().getColor(R.color.colorBgFloatButtonPressed));
        btnSort.addButton(floatButtonName);
        floatButtonName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByName();
            }
        });


        floatButtonDate = new FloatingActionButton(mContext);
        floatButtonDate.setTitle("Sort by date");
        btnSort.addButton(floatButtonDate);
        floatButtonDate.setIcon(R.drawable.ic_act_main__sort_date_asc);
        floatButtonDate.setColorNormal(mContext.getResources().getColor(com.huawei.ad.lib.R.color.colorPrimary));
        floatButtonDate.setColorPressed(mContext.getResources().getColor(R.color.colorBgFloatButtonPressed));
        floatButtonDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByDate();
            }
        });


        floatButtonSize = new FloatingActionButton(mContext);
        floatButtonSize.setTitle("Sort by Size");

        btnSort.addButton(floatButtonSize);
        floatButtonSize.setColorNormal(mContext.getResources().getColor(com.huawei.ad.lib.R.color.colorPrimary));
        floatButtonSize.setColorPressed(mContext.getResources().getColor(R.color.colorBgFloatButtonPressed));
        floatButtonSize.setIcon(R.drawable.ic_act_main__sort_size_asc);
        floatButtonSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBySize();
            }
        });

    }

    /**
     * Flips the flag, swaps the icon, then sorts with String.compareTo, which is case-sensitive:
     * with the flag true "B.pdf" comes before "a.pdf" because uppercase letters have lower codes.
     */
    private void sortByName() {
        isSortNameDes = !isSortNameDes;
        floatButtonName.setIcon(isSortNameDes ? R.drawable.ic_act_main__sort_name_desc : R.drawable.ic_act_main__sort_name_asc);
        // Sorts mArrFile in place, then hands the same list to the adapter.
        Collections.sort(mArrFile, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo file1, FileInfo file2) {
                return isSortNameDes ? file1.getName().compareTo(file2.getName()) :
                        file2.getName().compareTo(file1.getName());
            }
        });
        mAdapter.updateData(mArrFile);
    }

    /**
     * Orders by last-modified time in milliseconds; Long.compare avoids the overflow that
     * subtracting two longs could cause.
     */
    private void sortByDate() {
        isSortDateDes = !isSortDateDes;
        floatButtonDate.setIcon(isSortDateDes ? R.drawable.ic_act_main__sort_date_desc : R.drawable.ic_act_main__sort_date_asc);
        Collections.sort(mArrFile, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo file1, FileInfo file2) {
                return isSortDateDes ? Long.compare(file1.getDate(), file2.getDate()) :
                        Long.compare(file2.getDate(), file1.getDate());
            }
        });
        mAdapter.updateData(mArrFile);
    }

    /**
     * Orders by the numeric size from getSizeDouble through Double.compare.
     */
    private void sortBySize() {
        isSortSizeDes = !isSortSizeDes;
        floatButtonSize.setIcon(isSortSizeDes ? R.drawable.ic_act_main__sort_size_desc : R.drawable.ic_act_main__sort_size_asc);
        Collections.sort(mArrFile, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo file1, FileInfo file2) {
                return isSortSizeDes ? Double.compare(file1.getSizeDouble(), file2.getSizeDouble()) :
                        Double.compare(file2.getSizeDouble(), file1.getSizeDouble());
            }
        });
        mAdapter.updateData(mArrFile);
    }

    /**
     * Replaces the list with a new media-store query for one of the FileUtils type keys; an
     * unknown key falls to the all-types query. The sort flags keep their last direction, but the
     * new list arrives in query order.
     */
    public void updateData(String type) {
        mArrFile = FileUtils.getFileList(mContext, type);
        mAdapter.updateData(mArrFile);
    }

    /**
     * Handles the option icons and the sort overlay; detail, delete, rename and share dereference
     * fileInfoOption, so they rely on a long press having set it first.
     */
    @OnClick({R.id.iv_partial_pdf_list__detail, R.id.iv_partial_pdf_list__delete, R.id.iv_partial_pdf_list__rename
            , R.id.rl_partial_pdf_list__click_to_collap, R.id.iv_partial_pdf_list__share})
    public void onClick(View view) {
        if (fileInfoOption != null) {
            fileInfoOption.getFile();
        }

        switch (view.getId()) {
            case R.id.iv_partial_pdf_list__detail:
                new AlertDialog.Builder(mContext).setTitle(fileInfoOption.getName())
                        .setMessage("Path: " + fileInfoOption.getPath() + "\nSize: " + fileInfoOption.getSize()
                                + "\nDate: " + Utils.getTimeFromMiliSeconds(fileInfoOption.getDate()))
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case R.id.iv_partial_pdf_list__delete:
                // The index is read before remove(), since afterwards indexOf would return -1; if
                // delete() fails, neither the file nor the list changes.
                if (fileInfoOption.getFile().delete()) {
                    mAdapter.removeItem(mArrFile.indexOf(fileInfoOption));
                    mArrFile.remove(fileInfoOption);
                }
                break;
            case R.id.iv_partial_pdf_list__rename:
                // Captured now so the dialog's callback renames the file picked at this moment,
                // even if a later long press changes fileInfoOption.
                final FileInfo fileRename = fileInfoOption;
                final EditText edtName = new PDFEditText(mContext, null);
                edtName.setText(fileRename.getName());
                new AlertDialog.Builder(mContext).setTitle("Rename").setView(edtName)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Surrounding spaces are dropped, so "  b.pdf " renames to "b.pdf"
                                // in the same folder.
                                String name = edtName.getText().toString().trim();
                                File newFile = new File(fileRename.getFile().getParent(), name);
                                // An empty name gives the folder and an unchanged one the file
                                // itself, so like a name already taken they exist and change nothing.
                                if (!newFile.exists()) {
                                    FileUtils.rename(mContext, fileRename.getFile(), name);
                                    // Only when the new path is a regular file after the rename is
                                    // the shared FileInfo updated in place and the list redrawn; a
                                    // failed rename leaves both as they were.
                                    if (newFile.isFile()) {
                                        fileRename.setPath(newFile.getPath());
                                        fileRename.setName(name);
                                        mAdapter.updateData(mArrFile);
                                    }
                                }
                            }
                        }).show();
                break;
            case R.id.iv_partial_pdf_list__share:
                Intent intent = new Intent(Intent.ACTION_SEND).setType("*/*")
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext,
                                "com.evtavo.office.officereader.fileprovider", fileInfoOption.getFile()))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(Intent.createChooser(intent, "Share"));
                break;
            case R.id.rl_partial_pdf_list__click_to_collap:
                btnSort.collapse();
                break;

        }
        // The overlay click only collapses the sort menu; every option icon also closes the bar
        // and removes the back handler.
        if (view.getId() != R.id.rl_partial_pdf_list__click_to_collap) {
            hiddenOptionView();
            setOnKeyListener(null);
        }
    }

    /**
     * Sets the activity title to the picked file's name when a MainActivity instance exists, then
     * makes the bar visible before sliding it up.
     */
    private void showOptionView() {

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setTitle(fileInfoOption.getName());
        }
        rlOption.setVisibility(VISIBLE);
        rlOption.startAnimation(slide_up);

    }

    private void hiddenOptionView() {
        // Skips the work when the bar is already GONE, so the title is not reset and slide_down is
        // not replayed; the bar only becomes GONE when slide_down ends.
        if (rlOption.getVisibility() != GONE) {
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().setTitle(mContext.getString(com.calsavex.ads.R.string.app_name));
            }
            rlOption.startAnimation(slide_down);
        }
    }

}
