/*
 * A bottom-anchored dialog that shows an optional title, a list of string choices and a cancel
 * button. The layout is inflated and its views are bound in the constructor, so setTitle works
 * right away. setContent only stores the strings and the item listener, and onCreate hands both to
 * the list when the dialog is first shown. Each row is built by the inner adapter from the shared
 * contentStr array, and tapping cancel dismisses the dialog.
 */
package com.nordezo.jadeurban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;

public class ActionSheetDialog extends Dialog implements DialogInterface.OnCancelListener{
    private Context context;

    private Display display;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    private boolean showTitle = false;
    private String[] contentStr=null;
    private AdapterView.OnItemClickListener onItemClickListener;



    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // The default display's width becomes the content view's minimum width, so the sheet spans
        // the screen.
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view= LayoutInflater.from(context).inflate(R.layout.layout_dialog_select_photo,null);
        view.setMinimumWidth(display.getWidth());
        setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are also bound in the constructor, so tvTitle and lvContent are usable before
        // the dialog is first shown.
        ButterKnife.bind(this);

        // Tapping outside the dialog or pressing back cancels it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        // BOTTOM|LEFT gravity with zero offsets pins the window to the lower-left corner, so the
        // full-width content lies along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // The adapter and listener are read here, so setContent must be called before the first
        // show for its strings and listener to reach the list.
        lvContent.setAdapter(new ItemAdapter());
        lvContent.setOnItemClickListener(onItemClickListener);
    }




    /**
     * Only shows and fills the title view; tvTitle is bound in the constructor.
     */
    public void  setTitle(String title){
        showTitle=true;
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setContent(String[] ss, AdapterView.OnItemClickListener onItemClickListener){
        this.contentStr=ss;
        this.onItemClickListener=onItemClickListener;
    }




    class ItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null array gives zero rows, so the sheet shows an empty list if setContent was
            // never called.
            return contentStr!=null?contentStr.length:0;
        }

        @Override
        public Object getItem(int position) {
            return contentStr!=null?contentStr[position]:null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item listeners should identify the choice by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view gets a holder stored in its tag, and a recycled view returns its
            // holder from the tag, so the view lookup runs once per row view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_lv_action_sheet, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(contentStr!=null&&contentStr.length>0){
                holder.tvActionSheetItem.setText(contentStr[position]);
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_action_sheet_item)
            TextView tvActionSheetItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }



    }
    @OnClick(R.id.tv_cancel)
    void OnClick(){
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {


    }
}
