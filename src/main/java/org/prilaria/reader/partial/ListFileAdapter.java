/*
 * Lists files in a RecyclerView, one row per FileInfo, with the name trimmed to fit the row width,
 * the size, a formatted date and an icon chosen from the extension. The adapter keeps its own copy
 * of the list, which the constructor, updateData and removeItem change. Its context and row width
 * come from the RecyclerView once attached, so rows can only be built and tapped after that.
 * Tapping a row opens the file in PDFReaderActiivty for PDF names or AppActivity otherwise, and
 * the more icon hands the item to the registered OnLongItemClickListener.
 */
package org.prilaria.reader.partial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.office.officereader.AppActivity;
import com.evtavo.office.officereader.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.prilaria.reader.PDFReaderActiivty;
import org.prilaria.reader.entity.FileInfo;
import org.prilaria.reader.utils.ExtensionUtils;
import org.prilaria.reader.utils.SizeUtils;
import org.prilaria.reader.utils.Utils;

public class ListFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private final String TAG = "PdfListAdapter";
    /**
     * The adapter owns this list; entries are copied in from callers, so later changes to their
     * lists do not show here without updateData.
     */
    private ArrayList<FileInfo> arrData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnLongItemClickListener onLongItemClickListener;
    private boolean isShowNaitve = false;
    private final int TYPE_PDF = 0;
    private final int TYPE_MORE_APP = 1;
    private final int TYPE_NATIVE_ADS = 3;
    /**
     * Width in pixels passed to SizeUtils to find how many name characters fit; 825 applies only
     * until the adapter is attached.
     */
    private int maxWidth = 825;
    private HashMap<String, Bitmap> mapThump;
    private Parcelable listPosition;
    private Parcelable currentPosition;

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    /**
     * Copies the entries rather than keeping the caller's list; mContext stays unset until
     * onAttachedToRecyclerView runs.
     */
    public ListFileAdapter(ArrayList<FileInfo> arrData) {
        this.arrData.clear();
        this.arrData.addAll(arrData);
        mapThump = new HashMap<>();
    }

    /**
     * Replaces every entry and redraws the whole list, so no per-row animation runs.
     */
    public void updateData(ArrayList<FileInfo> arr) {
        this.arrData.clear();
        this.arrData.addAll(arr);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with mContext, which is only set once the adapter is attached; only TYPE_PDF
        // gets a holder here.
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_PDF) {
            View v = inflater.inflate(R.layout.item_list__file, parent, false);
            viewHolder = new FileViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type picks the binding, and only TYPE_PDF rows are bound.
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_PDF:
                FileViewHolder fileViewHolder = (FileViewHolder) holder;
                configItemPDF(fileViewHolder, position);

                break;
        }
    }

    private void configItemPDF(FileViewHolder holder, int position) {
        FileInfo item = arrData.get(position);
        int maxLength = SizeUtils.getLengthStringMax(holder.tvItemPdfName, item.getName(), maxWidth);
        String name = item.getName();
        // Keeps (maxLength - 2) / 2 characters from each end around the ellipsis. For example,
        // maxLength 20 and a 30-character name keep 9 + 9, giving 21 characters.
        if (name.length() > maxLength) {
            // Shorten long names by keeping both ends around an ellipsis
            name = name.substring(0, (maxLength - 2) / 2) + "..." + name.substring(name.length() - (maxLength - 2) / 2);
        }
        holder.tvItemPdfName.setText(name);
        holder.tvItemPdfDetail.setText(item.getSize());
        holder.tvItemPdfDate.setText(Utils.getTimeFromMiliSeconds(item.getDate()));
        // Checks run on the displayed, possibly shortened name, which still ends with the real
        // extension when enough tail characters are kept. The first match wins, and with no match
        // the image stays as the holder last had it.
        if (ExtensionUtils.isExcel(name)) {
            holder.ivItemPdfThump.setImageResource(R.drawable.xls);
        } else if (ExtensionUtils.isWord(name)) {
            holder.ivItemPdfThump.setImageResource(R.drawable.doc);
        } else if (ExtensionUtils.isCSV(name)) {
            holder.ivItemPdfThump.setImageResource(R.drawable.csv);
        } else if (ExtensionUtils.isPowerPoint(name)) {
            holder.ivItemPdfThump.setImageResource(R.drawable.ppt);
        } else if (ExtensionUtils.isPDF(name)) {
            holder.ivItemPdfThump.setImageResource(R.drawable.pdf);
        } else if (ExtensionUtils.isTxt(name)) {
            holder.ivItemPdfThump.setImageResource(R.drawable.txt);
        }
    }

    /**
     * Removes by adapter index and signals only that row, so the rows after it shift up by one.
     */
    public void removeItem(int position) {
        arrData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives TYPE_NATIVE_ADS; any other entry is treated as a file row.
        FileInfo item = arrData.get(position);
        if (item != null) {
            return TYPE_PDF;
        } else {
            return TYPE_NATIVE_ADS;
        }
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = mRecyclerView.getContext();
        // Row text may use the screen width minus 125sdp converted to pixels. For example, a 1080
        // px screen with 125sdp equal to 330 px gives 750.
        maxWidth = SizeUtils.getWidthScreen(mContext) - SizeUtils.convertSdpToPixel(mContext, com.intuit.sdp.R.dimen._125sdp);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivItemPdfThump;
        public ImageView ivItemPdfMore;
        public TextView tvItemPdfName;
        public TextView tvItemPdfDetail;
        public TextView tvItemPdfDate;

        public FileViewHolder(View itemView) {
            super(itemView);
            tvItemPdfName = itemView.findViewById(R.id.tv_item_pdf__name);
            tvItemPdfDate = itemView.findViewById(R.id.tv_item_pdf__date);
            tvItemPdfDetail = itemView.findViewById(R.id.tv_item_pdf__detail);
            ivItemPdfThump = itemView.findViewById(R.id.iv_item_pdf__thumb);
            ivItemPdfMore = itemView.findViewById(R.id.iv_item_pdf__more);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects removals made since the row
                    // was bound.
                    int position = getLayoutPosition();
                    FileInfo item = arrData.get(position);
                    Intent intent = new Intent();

                    // The extension check uses the full stored name, and both targets receive the
                    // same filePath extra.
                    if (ExtensionUtils.isPDF(item.getName())) {
                        intent.setClass(mContext, PDFReaderActiivty.class);
                        intent.putExtra("filePath", item.getPath());
                        mContext.startActivity(intent);
                    } else {
                        intent.setClass(mContext, AppActivity.class);
                        intent.putExtra("filePath", item.getPath());
                        mContext.startActivity(intent);
                    }
                }
            });
            ivItemPdfMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Without a registered listener the more icon does nothing; the listener
                    // receives the whole row view, not the icon.
                    if (onLongItemClickListener != null) {
                        int position = getLayoutPosition();
                        FileInfo item = arrData.get(position);
                        onLongItemClickListener.onLongClick(itemView, item);
                    }
                }
            });
        }
    }

    /**
     * Callback for the row's more icon; this adapter calls only onLongClick.
     */
    public interface OnLongItemClickListener {
        public void onLongClick(View v, FileInfo item);

        public void onClick();
    }


}
