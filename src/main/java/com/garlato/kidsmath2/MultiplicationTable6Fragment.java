/*
 * Shows the six times table as fifty styled answer cells plus ten buttons that read each product
 * aloud through the platform text-to-speech engine. onCreateView inflates the layout, loads three
 * asset fonts, wires each button to a fixed spoken equation, starts the engine and styles every
 * cell. The engine reports back through onInit, which sets US English or, if start-up fails, turns
 * all ten buttons off with an off-state image. The engine held in tts is shared by speak, onInit
 * and onDestroy, and onDestroy stops and releases it when the fragment goes away.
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
 * Acts as its own TextToSpeech.OnInitListener, so the engine built in onCreateView reports its
 * start-up status to onInit on this same instance.
 */
public class MultiplicationTable6Fragment extends Fragment implements TextToSpeech.OnInitListener {
    /**
     * Fifty answer cells named by row number, then letter A to E; row N is bound to layout id
     * mul_1_N with the lower-case letter, so mulAnswer7C comes from mul_1_7_c.
     */
    TextView mulAnswer1A, mulAnswer1B, mulAnswer1C, mulAnswer1D, mulAnswer1E, mulAnswer2A, mulAnswer2B, mulAnswer2C, mulAnswer2D, mulAnswer2E, mulAnswer3A, mulAnswer3B, mulAnswer3C, mulAnswer3D, mulAnswer3E, mulAnswer4A, mulAnswer4B, mulAnswer4C, mulAnswer4D, mulAnswer4E, mulAnswer5A, mulAnswer5B, mulAnswer5C, mulAnswer5D, mulAnswer5E, mulAnswer6A, mulAnswer6B, mulAnswer6C, mulAnswer6D, mulAnswer6E, mulAnswer7A, mulAnswer7B, mulAnswer7C, mulAnswer7D, mulAnswer7E, mulAnswer8A, mulAnswer8B, mulAnswer8C, mulAnswer8D, mulAnswer8E, mulAnswer9A, mulAnswer9B, mulAnswer9C, mulAnswer9D, mulAnswer9E, mulAnswer10A, mulAnswer10B, mulAnswer10C, mulAnswer10D, mulAnswer10E;
    /**
     * Loaded from the app's assets each time a view is created; impactFont styles the answer cells
     * and triforceFont the title.
     */
    Typeface impactFont, agencyFont, triforceFont;
    /**
     * Button N speaks 6 times N; onInit also reads all ten to disable them when the engine fails
     * to start.
     */
    Button speakButton1, speakButton2, speakButton3, speakButton4, speakButton5, speakButton6, speakButton7, speakButton8, speakButton9, speakButton10;
    /**
     * Null until the first onCreateView; speak uses it without a check, which holds because it is
     * set before onCreateView returns the view whose buttons call speak.
     */
    TextToSpeech tts;
    TextView titleText;

    /**
     * QUEUE_FLUSH drops whatever is queued or playing, so tapping the 6×3 button while 6×2 is
     * still being read cuts 6×2 off and starts 6×3 at once; the null argument passes no extra
     * engine parameters.
     */
    private void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View rootView = inflater.inflate(
                R.layout.learning6, container, false);

        // requireNonNull makes a detached fragment fail here with a NullPointerException before
        // any asset is read; the next two lines call getActivity() again on that basis.
        impactFont = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/impact.ttf");
        agencyFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGENCYB.TTF");
        triforceFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TRIFORCE.ttf");

        // The title is the only view given the triforce font.
        titleText = rootView.findViewById(R.id.top_text_title);
        titleText.setTypeface(triforceFont);

        speakButton1 = rootView.findViewById(R.id.btnSpeak1);
        // Each listener speaks a fixed string rather than computing it: button N carries 6×N, so
        // button 7 speaks 6×7=42. Changing the table means editing all ten strings.
        speakButton1.setOnClickListener(view -> speak("6×1=6"));

        speakButton2 = rootView.findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(view -> speak("6×2=12"));

        speakButton3 = rootView.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(view -> speak("6×3=18"));

        speakButton4 = rootView.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(view -> speak("6×4=24"));

        speakButton5 = rootView.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(view -> speak("6×5=30"));

        speakButton6 = rootView.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(view -> speak("6×6=36"));

        speakButton7 = rootView.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(view -> speak("6×7=42"));

        speakButton8 = rootView.findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(view -> speak("6×8=48"));

        speakButton9 = rootView.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(view -> speak("6×9=54"));

        speakButton10 = rootView.findViewById(R.id.btnSpeak10);
        speakButton10.setOnClickListener(view -> speak("6×10=60"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (tts != null) {
            // Without this, the instance replaced on the next line would never be shut down, since
            // no other reference to it is kept.
            tts.shutdown();
        }
        // The constructor returns before start-up finishes; the outcome arrives later through
        // onInit on this fragment.
        tts = new TextToSpeech(getContext(), this);


        // Each of the fifty cells gets the same font and the same parsed color, one find-and-style
        // group per cell, in row order 1 to 10 and letter order A to E within a row.
        mulAnswer1A = rootView.findViewById(R.id.mul_1_1_a);
        mulAnswer1A.setTypeface(impactFont);
        // Color.parseColor turns the hex string into a color int on every call; a string it cannot
        // parse would throw IllegalArgumentException here.
        mulAnswer1A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer1B = rootView.findViewById(R.id.mul_1_1_b);
        mulAnswer1B.setTypeface(impactFont);
        mulAnswer1B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer1C = rootView.findViewById(R.id.mul_1_1_c);
        mulAnswer1C.setTypeface(impactFont);
        mulAnswer1C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer1D = rootView.findViewById(R.id.mul_1_1_d);
        mulAnswer1D.setTypeface(impactFont);
        mulAnswer1D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer1E = rootView.findViewById(R.id.mul_1_1_e);
        mulAnswer1E.setTypeface(impactFont);
        mulAnswer1E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer2A = rootView.findViewById(R.id.mul_1_2_a);
        mulAnswer2A.setTypeface(impactFont);
        mulAnswer2A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer2B = rootView.findViewById(R.id.mul_1_2_b);
        mulAnswer2B.setTypeface(impactFont);
        mulAnswer2B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer2C = rootView.findViewById(R.id.mul_1_2_c);
        mulAnswer2C.setTypeface(impactFont);
        mulAnswer2C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer2D = rootView.findViewById(R.id.mul_1_2_d);
        mulAnswer2D.setTypeface(impactFont);
        mulAnswer2D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer2E = rootView.findViewById(R.id.mul_1_2_e);
        mulAnswer2E.setTypeface(impactFont);
        mulAnswer2E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer3A = rootView.findViewById(R.id.mul_1_3_a);
        mulAnswer3A.setTypeface(impactFont);
        mulAnswer3A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer3B = rootView.findViewById(R.id.mul_1_3_b);
        mulAnswer3B.setTypeface(impactFont);
        mulAnswer3B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer3C = rootView.findViewById(R.id.mul_1_3_c);
        mulAnswer3C.setTypeface(impactFont);
        mulAnswer3C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer3D = rootView.findViewById(R.id.mul_1_3_d);
        mulAnswer3D.setTypeface(impactFont);
        mulAnswer3D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer3E = rootView.findViewById(R.id.mul_1_3_e);
        mulAnswer3E.setTypeface(impactFont);
        mulAnswer3E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer4A = rootView.findViewById(R.id.mul_1_4_a);
        mulAnswer4A.setTypeface(impactFont);
        mulAnswer4A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer4B = rootView.findViewById(R.id.mul_1_4_b);
        mulAnswer4B.setTypeface(impactFont);
        mulAnswer4B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer4C = rootView.findViewById(R.id.mul_1_4_c);
        mulAnswer4C.setTypeface(impactFont);
        mulAnswer4C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer4D = rootView.findViewById(R.id.mul_1_4_d);
        mulAnswer4D.setTypeface(impactFont);
        mulAnswer4D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer4E = rootView.findViewById(R.id.mul_1_4_e);
        mulAnswer4E.setTypeface(impactFont);
        mulAnswer4E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer5A = rootView.findViewById(R.id.mul_1_5_a);
        mulAnswer5A.setTypeface(impactFont);
        mulAnswer5A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer5B = rootView.findViewById(R.id.mul_1_5_b);
        mulAnswer5B.setTypeface(impactFont);
        mulAnswer5B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer5C = rootView.findViewById(R.id.mul_1_5_c);
        mulAnswer5C.setTypeface(impactFont);
        mulAnswer5C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer5D = rootView.findViewById(R.id.mul_1_5_d);
        mulAnswer5D.setTypeface(impactFont);
        mulAnswer5D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer5E = rootView.findViewById(R.id.mul_1_5_e);
        mulAnswer5E.setTypeface(impactFont);
        mulAnswer5E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer6A = rootView.findViewById(R.id.mul_1_6_a);
        mulAnswer6A.setTypeface(impactFont);
        mulAnswer6A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer6B = rootView.findViewById(R.id.mul_1_6_b);
        mulAnswer6B.setTypeface(impactFont);
        mulAnswer6B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer6C = rootView.findViewById(R.id.mul_1_6_c);
        mulAnswer6C.setTypeface(impactFont);
        mulAnswer6C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer6D = rootView.findViewById(R.id.mul_1_6_d);
        mulAnswer6D.setTypeface(impactFont);
        mulAnswer6D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer6E = rootView.findViewById(R.id.mul_1_6_e);
        mulAnswer6E.setTypeface(impactFont);
        mulAnswer6E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer7A = rootView.findViewById(R.id.mul_1_7_a);
        mulAnswer7A.setTypeface(impactFont);
        mulAnswer7A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer7B = rootView.findViewById(R.id.mul_1_7_b);
        mulAnswer7B.setTypeface(impactFont);
        mulAnswer7B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer7C = rootView.findViewById(R.id.mul_1_7_c);
        mulAnswer7C.setTypeface(impactFont);
        mulAnswer7C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer7D = rootView.findViewById(R.id.mul_1_7_d);
        mulAnswer7D.setTypeface(impactFont);
        mulAnswer7D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer7E = rootView.findViewById(R.id.mul_1_7_e);
        mulAnswer7E.setTypeface(impactFont);
        mulAnswer7E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer8A = rootView.findViewById(R.id.mul_1_8_a);
        mulAnswer8A.setTypeface(impactFont);
        mulAnswer8A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer8B = rootView.findViewById(R.id.mul_1_8_b);
        mulAnswer8B.setTypeface(impactFont);
        mulAnswer8B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer8C = rootView.findViewById(R.id.mul_1_8_c);
        mulAnswer8C.setTypeface(impactFont);
        mulAnswer8C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer8D = rootView.findViewById(R.id.mul_1_8_d);
        mulAnswer8D.setTypeface(impactFont);
        mulAnswer8D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer8E = rootView.findViewById(R.id.mul_1_8_e);
        mulAnswer8E.setTypeface(impactFont);
        mulAnswer8E.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer9A = rootView.findViewById(R.id.mul_1_9_a);
        mulAnswer9A.setTypeface(impactFont);
        mulAnswer9A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer9B = rootView.findViewById(R.id.mul_1_9_b);
        mulAnswer9B.setTypeface(impactFont);
        mulAnswer9B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer9C = rootView.findViewById(R.id.mul_1_9_c);
        mulAnswer9C.setTypeface(impactFont);
        mulAnswer9C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer9D = rootView.findViewById(R.id.mul_1_9_d);
        mulAnswer9D.setTypeface(impactFont);
        mulAnswer9D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer9E = rootView.findViewById(R.id.mul_1_9_e);
        mulAnswer9E.setTypeface(impactFont);
        mulAnswer9E.setTextColor(Color.parseColor("#387a3d"));
        // Row 10 keeps the same id pattern, mul_1_10_a through mul_1_10_e, so the row number is
        // not zero-padded.
        mulAnswer10A = rootView.findViewById(R.id.mul_1_10_a);
        mulAnswer10A.setTypeface(impactFont);
        mulAnswer10A.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer10B = rootView.findViewById(R.id.mul_1_10_b);
        mulAnswer10B.setTypeface(impactFont);
        mulAnswer10B.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer10C = rootView.findViewById(R.id.mul_1_10_c);
        mulAnswer10C.setTypeface(impactFont);
        mulAnswer10C.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer10D = rootView.findViewById(R.id.mul_1_10_d);
        mulAnswer10D.setTypeface(impactFont);
        mulAnswer10D.setTextColor(Color.parseColor("#387a3d"));
        mulAnswer10E = rootView.findViewById(R.id.mul_1_10_e);
        mulAnswer10E.setTypeface(impactFont);
        mulAnswer10E.setTextColor(Color.parseColor("#387a3d"));


        // The returned view holds every button and cell wired above, and the fragment keeps
        // references to them in its fields until the next onCreateView replaces them.
        return rootView;
    }


    @Override
    public void onInit(int status) {
        // Only SUCCESS goes on to the language step; any other status falls to the else branch
        // that turns the buttons off.
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns an availability code rather than a boolean; the two codes
            // checked below mean US English cannot be used on this device.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // In this branch the buttons keep the enabled state and images they got from the
                // layout; only a log entry records the problem.
                Log.e("TTS", "This Language is not supported");
            } else {
                // On success only the first button's enabled state is set here; the other nine
                // keep whatever state the layout gave them.
                speakButton1.setEnabled(true);
                speak("");
            }

        } else {
            // Each button is both disabled and given the off image, so a tap does nothing and the
            // button also looks inactive.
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
            // Shares the TTS log tag with the language error above, so both start-up problems can
            // be filtered together.
            Log.e("TTS", "Initilization Failed!");
        }
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown TTS
        if (tts != null) {
            // stop halts any utterance in progress before shutdown releases the engine; the null
            // check covers a fragment destroyed without a view ever being created.
            tts.stop();
            tts.shutdown();
        }
        // The superclass teardown runs only after the engine has been released.
        super.onDestroy();

    }
}
