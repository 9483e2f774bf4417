/*
 * Backs a list of multiple-choice rows, one per question, each with a number label and a
 * four-option radio group, and records the option the user picks. The constructor seeds a shared
 * map with an empty answer for each question number from 1 to count. getView reads that map to
 * restore each row's selection, then installs a listener that writes new picks back into it.
 * getAnswers hands callers the same live map, so they see choices as they are made.
 */
package com.melnono.score.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melnono.score.R;

import java.util.HashMap;

public class ChooseAnswerAdapter extends BaseAdapter{

    public Context context;
    private int count = 0;
    /**
     * Keys are 1-based question numbers as strings; values are "A" to "D", or "" while unanswered.
     * Position 0 maps to key "1".
     */
    HashMap<String,String> answers = new HashMap<>();


    public ChooseAnswerAdapter(Context context,int count){
        this.context = context;
        this.count = count;
        // Pre-filling every key keeps answers.get in getView from returning null, which the switch
        // on the answer string would not accept.
        for (int i=0;i<count;i++){
            answers.put(i+1+"","");
        }
    }

    public HashMap<String,String> getAnswers(){
        return answers;
    }


    @Override
    public int getCount() {
        // Row count is fixed at construction and does not follow the map's size.
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ChooseAnswerHolder holder = null;
        if (convertView==null){
            holder = new ChooseAnswerHolder();
            convertView = (LayoutInflater.from(context)).inflate(R.layout.item_choose_select_answer,null);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_left_num);
            holder.optionGroup = (RadioGroup) convertView.findViewById(R.id.rg_do_exercise_options);
            holder.optionA = (RadioButton) convertView.findViewById(R.id.rb_options_a);
            holder.optionB = (RadioButton) convertView.findViewById(R.id.rb_options_b);
            holder.optionC = (RadioButton) convertView.findViewById(R.id.rb_options_c);
            holder.optionD = (RadioButton) convertView.findViewById(R.id.rb_options_d);
            // The holder is stored as the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (ChooseAnswerHolder) convertView.getTag();
        }

        holder.numberText.setText(""+(position+1));

        String answer = answers.get(""+(position+1));
        // Detaching the listener first matters because the check or clearCheck below only restores
        // a recycled row's state. Without it, those calls would fire the previous row's listener
        // and overwrite that row's stored answer.
        holder.optionGroup.setOnCheckedChangeListener(null);
        switch (answer){
            case "A":
                holder.optionGroup.check(R.id.rb_options_a);
                break;
            case "B":
                holder.optionGroup.check(R.id.rb_options_b);
                break;
            case "C":
                holder.optionGroup.check(R.id.rb_options_c);
                break;
            case "D":
                holder.optionGroup.check(R.id.rb_options_d);
                break;
            // An empty answer, or any other value, leaves the row with no option selected.
            default:
                holder.optionGroup.clearCheck();
                break;
        }
        // The group's id is reused to carry the position, so the listener can tell which question
        // it belongs to. For position 4, a pick is stored under key "5".
        holder.optionGroup.setId(position);
        holder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A cleared group, or any id other than the four options, leaves the map
                // unchanged.
                switch (checkedId){
                    case R.id.rb_options_a:
                        answers.put(""+(group.getId()+1),"A");
                        break;
                    case R.id.rb_options_b:
                        answers.put(""+(group.getId()+1),"B");
                        break;
                    case R.id.rb_options_c:
                        answers.put(""+(group.getId()+1),"C");
                        break;
                    case R.id.rb_options_d:
                        answers.put(""+(group.getId()+1),"D");
                        break;
                }
            }
        });

        return convertView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    class ChooseAnswerHolder{
        public TextView numberText;
        public RadioGroup optionGroup;
        public RadioButton optionA;
        public RadioButton optionB;
        public RadioButton optionC;
        public RadioButton optionD;


    }
}
