/*
 * Shows the schedule entries stored in the shared settings under "scheduletext" as one
 * comma-separated string, each as a RecyclerView row with a delete icon. The constructor splits
 * that string into the in-memory list. Tapping delete cancels the entry's alarm, removes the
 * entry, writes the whole list back through removeNote and redraws every row.
 */
package com.solvoza.quotesoftheday;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.MyViewHolder> {
    LayoutInflater inflater;
    ArrayList<String> arrayList;
    private Context mContext;

    public NoteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;

        // An empty stored value is skipped because splitting "" gives one empty entry. Split also
        // drops the trailing empty piece left by removeNote's final comma, so "07:30,21:00," gives
        // two entries. An entry that contains a comma comes back as two.
        String scheduleStr = MyApplication.mysettings.getString("scheduletext", "");
        arrayList = new ArrayList<>();
        if (scheduleStr.length() > 0) {
            String[] strArr = scheduleStr.split(",");
            for (String str : strArr) {
                arrayList.add(str);
            }
        }

    }


    // Stores the current list back into the settings as a comma-separated string.
    private void removeNote() {
        String schedulestr = "";
        for (String text : arrayList) {
            // Each entry is followed by a comma, so ["07:30","21:00"] is stored as "07:30,21:00,"
            // and an empty list is stored as "".
            schedulestr = schedulestr + text + ",";
        }
        MyApplication.mysettings.edit().putString("scheduletext", schedulestr).commit();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        myViewHolder.txtNoteText.setText(arrayList.get(position));

        myViewHolder.viewDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // The entry's hour and minute give the alarm's request code, e.g. 830 from
                // "07:30". Non-numeric text makes Integer.valueOf throw.
                // The entry must be read for cancelling before it is removed from the list.
                alarmManager.cancel(SettingActivity.getCommonPendingIntent(mContext,
                        SettingActivity.getScheduleRequestCode(arrayList.get(position))));
                // position was fixed when this row was bound. notifyDataSetChanged below rebinds
                // every row, which gives the listeners of later rows their shifted positions.
                arrayList.remove(position);
                removeNote();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.note_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView viewDeleteNote;
        TextView txtNoteText;


        public MyViewHolder(View itemView) {
            super(itemView);
            viewDeleteNote = (ImageView) itemView.findViewById(R.id.viewDeleteNote);
            txtNoteText = (TextView) itemView.findViewById(R.id.txtNoteText);
        }
    }
}
