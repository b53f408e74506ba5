/*
 * Shows the eight-times table screen. It inflates a layout, styles a title and fifty cells with
 * fonts loaded from assets, and wires ten buttons that each read one product aloud. onCreateView
 * builds the view and the buttons, then creates a text-to-speech engine with this fragment as its
 * init listener. The engine later calls onInit, which either sets US English or disables all ten
 * buttons. speak sends text to the shared engine, and onDestroy stops and releases that engine, so
 * all three methods share the one tts field.
 */
package com.garlato.kidsmath2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;
import java.util.Objects;

/**
 * Implementing OnInitListener lets the fragment pass itself to the TextToSpeech constructor and
 * receive the start-up status in onInit.
 */
public class MultiplicationTable8Fragment extends Fragment implements TextToSpeech.OnInitListener {
    /**
     * One engine per fragment. It is replaced each time the view is created, used by every button
     * through speak, and released in onDestroy.
     */
    TextToSpeech tts;
    /**
     * The buttons are numbered in the order of the products they speak, so speakButton1 reads 8×1
     * and speakButton10 reads 8×10.
     */
    Button speakButton1, speakButton2,speakButton3,speakButton4,
            speakButton5,speakButton6,speakButton7,speakButton8, speakButton9, speakButton10;
    /**
     * The fifty cells form ten rows (the number after the underscore) of five cells each (a to e).
     * Every cell gets the same font and color. The fragment never sets their text, so what they
     * show comes from the layout.
     */
    TextView mulText1_1a, mulText1_1b, mulText1_1c, mulText1_1d, mulText1_1e;
    TextView mulText1_2a, mulText1_2b, mulText1_2c, mulText1_2d, mulText1_2e;
    TextView mulText1_3a, mulText1_3b, mulText1_3c, mulText1_3d, mulText1_3e;
    TextView mulText1_4a, mulText1_4b, mulText1_4c, mulText1_4d, mulText1_4e;
    TextView mulText1_5a, mulText1_5b, mulText1_5c, mulText1_5d, mulText1_5e;
    TextView mulText1_6a, mulText1_6b, mulText1_6c, mulText1_6d, mulText1_6e;
    TextView mulText1_7a, mulText1_7b, mulText1_7c, mulText1_7d, mulText1_7e;
    TextView mulText1_8a, mulText1_8b, mulText1_8c, mulText1_8d, mulText1_8e;
    TextView mulText1_9a, mulText1_9b, mulText1_9c, mulText1_9d, mulText1_9e;
    TextView mulText1_10a, mulText1_10b, mulText1_10c, mulText1_10d, mulText1_10e;

    TextView titleText;

    /**
     * The fonts are created from asset files on every view creation and held only so the views can
     * be styled in onCreateView.
     */
    Typeface impactFont, agencyFont, triforceFont;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        View view = inflater.inflate(R.layout.learning8,container,false);
        // requireNonNull makes view creation fail at once with a NullPointerException if
        // getActivity() returns null. The next two calls to getActivity() are not wrapped, so they
        // rely on this first check having passed.
        impactFont = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),"fonts/impact.ttf");
        // Asset paths are case-sensitive, so the upper-case file name must match the asset exactly
        // or createFromAsset fails.
        agencyFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/AGENCYB.TTF");
        triforceFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/TRIFORCE.ttf");
        // Only the title uses the triforce font; every table cell uses the impact font.
        titleText= (view).findViewById(R.id.top_text_title);
        titleText.setTypeface(triforceFont);
        speakButton1= (view).findViewById(R.id.btnSpeak1);
        speakButton1.setOnClickListener(v -> speak("8\u00d71=8"));
        speakButton2= (view).findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(v -> speak("8\u00d72=16"));
        speakButton3= (view).findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(v -> speak("8\u00d73=24"));
        speakButton4= (view).findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(v -> speak("8\u00d74=32"));
        speakButton5= (view).findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(v -> speak("8\u00d75=40"));
        speakButton6= (view).findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(v -> speak("8\u00d76=48"));
        speakButton7= (view).findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(v -> speak("8\u00d77=56"));
        speakButton8= (view).findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(v -> speak("8\u00d78=64"));
        speakButton9= (view).findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(v -> speak("8\u00d79=72"));
        speakButton10= (view).findViewById(R.id.btnSpeak10);
        speakButton10.setOnClickListener(v -> speak("8\u00d710=80"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (tts != null) {
            tts.shutdown();
        }
        // The constructor returns before the engine is ready. The outcome arrives later through
        // onInit, so a tap before that point reaches an engine that has not finished starting.
        tts= new TextToSpeech(getContext(),this);
        //1
        mulText1_1a = (view).findViewById(R.id.mul_1_1_a);
        mulText1_1a.setTypeface(impactFont);
        // parseColor turns the six-digit #RRGGBB string into an ARGB int with full alpha. It is
        // parsed again for every cell rather than once.
        mulText1_1a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_1b = (view).findViewById(R.id.mul_1_1_b);
        mulText1_1b.setTypeface(impactFont);
        mulText1_1b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_1c = (view).findViewById(R.id.mul_1_1_c);
        mulText1_1c.setTypeface(impactFont);
        mulText1_1c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_1d = (view).findViewById(R.id.mul_1_1_d);
        mulText1_1d.setTypeface(impactFont);
        mulText1_1d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_1e = (view).findViewById(R.id.mul_1_1_e);
        mulText1_1e.setTypeface(impactFont);
        mulText1_1e.setTextColor(Color.parseColor("#6600ff"));
        //2
        mulText1_2a = (view).findViewById(R.id.mul_1_2_a);
        mulText1_2a.setTypeface(impactFont);
        mulText1_2a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_2b = (view).findViewById(R.id.mul_1_2_b);
        mulText1_2b.setTypeface(impactFont);
        mulText1_2b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_2c = (view).findViewById(R.id.mul_1_2_c);
        mulText1_2c.setTypeface(impactFont);
        mulText1_2c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_2d = (view).findViewById(R.id.mul_1_2_d);
        mulText1_2d.setTypeface(impactFont);
        mulText1_2d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_2e = (view).findViewById(R.id.mul_1_2_e);
        mulText1_2e.setTypeface(impactFont);
        mulText1_2e.setTextColor(Color.parseColor("#6600ff"));
        //3
        mulText1_3a = (view).findViewById(R.id.mul_1_3_a);
        mulText1_3a.setTypeface(impactFont);
        mulText1_3a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_3b = (view).findViewById(R.id.mul_1_3_b);
        mulText1_3b.setTypeface(impactFont);
        mulText1_3b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_3c = (view).findViewById(R.id.mul_1_3_c);
        mulText1_3c.setTypeface(impactFont);
        mulText1_3c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_3d = (view).findViewById(R.id.mul_1_3_d);
        mulText1_3d.setTypeface(impactFont);
        mulText1_3d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_3e = (view).findViewById(R.id.mul_1_3_e);
        mulText1_3e.setTypeface(impactFont);
        mulText1_3e.setTextColor(Color.parseColor("#6600ff"));
        //4
        mulText1_4a = (view).findViewById(R.id.mul_1_4_a);
        mulText1_4a.setTypeface(impactFont);
        mulText1_4a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_4b = (view).findViewById(R.id.mul_1_4_b);
        mulText1_4b.setTypeface(impactFont);
        mulText1_4b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_4c = (view).findViewById(R.id.mul_1_4_c);
        mulText1_4c.setTypeface(impactFont);
        mulText1_4c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_4d = (view).findViewById(R.id.mul_1_4_d);
        mulText1_4d.setTypeface(impactFont);
        mulText1_4d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_4e = (view).findViewById(R.id.mul_1_4_e);
        mulText1_4e.setTypeface(impactFont);
        mulText1_4e.setTextColor(Color.parseColor("#6600ff"));
        //5
        mulText1_5a = (view).findViewById(R.id.mul_1_5_a);
        mulText1_5a.setTypeface(impactFont);
        mulText1_5a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_5b = (view).findViewById(R.id.mul_1_5_b);
        mulText1_5b.setTypeface(impactFont);
        mulText1_5b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_5c = (view).findViewById(R.id.mul_1_5_c);
        mulText1_5c.setTypeface(impactFont);
        mulText1_5c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_5d = (view).findViewById(R.id.mul_1_5_d);
        mulText1_5d.setTypeface(impactFont);
        mulText1_5d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_5e = (view).findViewById(R.id.mul_1_5_e);
        mulText1_5e.setTypeface(impactFont);
        mulText1_5e.setTextColor(Color.parseColor("#6600ff"));
        //6
        mulText1_6a = (view).findViewById(R.id.mul_1_6_a);
        mulText1_6a.setTypeface(impactFont);
        mulText1_6a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_6b = (view).findViewById(R.id.mul_1_6_b);
        mulText1_6b.setTypeface(impactFont);
        mulText1_6b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_6c = (view).findViewById(R.id.mul_1_6_c);
        mulText1_6c.setTypeface(impactFont);
        mulText1_6c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_6d = (view).findViewById(R.id.mul_1_6_d);
        mulText1_6d.setTypeface(impactFont);
        mulText1_6d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_6e = (view).findViewById(R.id.mul_1_6_e);
        mulText1_6e.setTypeface(impactFont);
        mulText1_6e.setTextColor(Color.parseColor("#6600ff"));
        //7
        mulText1_7a = (view).findViewById(R.id.mul_1_7_a);
        mulText1_7a.setTypeface(impactFont);
        mulText1_7a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_7b = (view).findViewById(R.id.mul_1_7_b);
        mulText1_7b.setTypeface(impactFont);
        mulText1_7b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_7c = (view).findViewById(R.id.mul_1_7_c);
        mulText1_7c.setTypeface(impactFont);
        mulText1_7c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_7d = (view).findViewById(R.id.mul_1_7_d);
        mulText1_7d.setTypeface(impactFont);
        mulText1_7d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_7e = (view).findViewById(R.id.mul_1_7_e);
        mulText1_7e.setTypeface(impactFont);
        mulText1_7e.setTextColor(Color.parseColor("#6600ff"));
        //8
        mulText1_8a = (view).findViewById(R.id.mul_1_8_a);
        mulText1_8a.setTypeface(impactFont);
        mulText1_8a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_8b = (view).findViewById(R.id.mul_1_8_b);
        mulText1_8b.setTypeface(impactFont);
        mulText1_8b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_8c = (view).findViewById(R.id.mul_1_8_c);
        mulText1_8c.setTypeface(impactFont);
        mulText1_8c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_8d = (view).findViewById(R.id.mul_1_8_d);
        mulText1_8d.setTypeface(impactFont);
        mulText1_8d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_8e = (view).findViewById(R.id.mul_1_8_e);
        mulText1_8e.setTypeface(impactFont);
        mulText1_8e.setTextColor(Color.parseColor("#6600ff"));
        //9
        mulText1_9a = (view).findViewById(R.id.mul_1_9_a);
        mulText1_9a.setTypeface(impactFont);
        mulText1_9a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_9b = (view).findViewById(R.id.mul_1_9_b);
        mulText1_9b.setTypeface(impactFont);
        mulText1_9b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_9c = (view).findViewById(R.id.mul_1_9_c);
        mulText1_9c.setTypeface(impactFont);
        mulText1_9c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_9d = (view).findViewById(R.id.mul_1_9_d);
        mulText1_9d.setTypeface(impactFont);
        mulText1_9d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_9e = (view).findViewById(R.id.mul_1_9_e);
        mulText1_9e.setTypeface(impactFont);
        mulText1_9e.setTextColor(Color.parseColor("#6600ff"));
        //10
        mulText1_10a = (view).findViewById(R.id.mul_1_10_a);
        mulText1_10a.setTypeface(impactFont);
        mulText1_10a.setTextColor(Color.parseColor("#6600ff"));
        mulText1_10b = (view).findViewById(R.id.mul_1_10_b);
        mulText1_10b.setTypeface(impactFont);
        mulText1_10b.setTextColor(Color.parseColor("#6600ff"));
        mulText1_10c = (view).findViewById(R.id.mul_1_10_c);
        mulText1_10c.setTypeface(impactFont);
        mulText1_10c.setTextColor(Color.parseColor("#6600ff"));
        mulText1_10d = (view).findViewById(R.id.mul_1_10_d);
        mulText1_10d.setTypeface(impactFont);
        mulText1_10d.setTextColor(Color.parseColor("#6600ff"));
        mulText1_10e = (view).findViewById(R.id.mul_1_10_e);
        mulText1_10e.setTypeface(impactFont);
        mulText1_10e.setTextColor(Color.parseColor("#6600ff"));
        // The view is returned with every button wired and every cell styled, but speech works
        // only after onInit reports success.
        return view;
    }


    @Override
    public void onInit(int status) {
        // status is the engine's start-up result. Any value other than SUCCESS takes the else
        // branch below.
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns a code rather than throwing. Only the missing-data and
            // not-supported codes count as failure here, so the other available codes fall into
            // the else branch.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // On this path the buttons keep their current state and the only effect is a log
                // entry.
                Log.e("TTS", "This Language is not supported");

            } else {
                // Only the first button is enabled here; the other nine are not touched on this
                // path.
                speakButton1.setEnabled(true);

                // Speaking an empty string with QUEUE_FLUSH queues no words but clears anything
                // already queued on the new engine.
                speak("");
            }

        }
        else    {
            // When start-up fails, each of the ten buttons is disabled and given the off icon, so
            // no tap can call speak on this engine.
            speakButton1.setEnabled(false);
            speakButton1.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton2.setEnabled(false);
            speakButton2.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton3.setEnabled(false);
            speakButton3.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton4.setEnabled(false);
            speakButton4.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton5.setEnabled(false);
            speakButton5.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton6.setEnabled(false);
            speakButton6.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton7.setEnabled(false);
            speakButton7.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton8.setEnabled(false);
            speakButton8.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton9.setEnabled(false);
            speakButton9.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton10.setEnabled(false);
            speakButton10.setBackgroundResource(R.drawable.ic_speak_out_off);

            // Both log messages use the tag "TTS", so one filter shows language and start-up
            // problems together.
            Log.e("TTS", "Initilization Failed!");
        }
    }
    /**
     * Every button funnels through here, so this method is the single place that decides how text
     * reaches the engine.
     */
    private void speak(String text)
    {
        // QUEUE_FLUSH drops whatever is playing or waiting, so a quick second tap cuts off the
        // first product and reads the new one at once. The null third argument passes no extra
        // speech parameters.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView ever created an engine.
        if (tts != null) {
            // stop halts any speech in progress first, then shutdown releases the engine. After
            // that the engine cannot be used again, and a new view creates a fresh one.
            tts.stop();
            tts.shutdown();
        }
        // The superclass call comes last, after the engine is released.
        super.onDestroy();
    }
}
