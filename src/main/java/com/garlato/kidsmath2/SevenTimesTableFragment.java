/*
 * Shows the seven times table in a fragment and reads each line of it aloud. onCreateView inflates
 * the layout, styles a title and a grid of fifty text views, and wires ten buttons to a shared
 * text-to-speech engine through the speak helper. The engine is built after the buttons exist and
 * reports back through onInit. onInit either sets US English or, when start-up fails, switches
 * every button off. onDestroy stops and releases the engine.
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
 * The fragment is its own TextToSpeech.OnInitListener, so the engine built in onCreateView calls
 * back into onInit on this same instance, and onInit reads the button fields set just before.
 */
public class SevenTimesTableFragment extends Fragment implements TextToSpeech.OnInitListener {

    /**
     * Typefaces are loaded from the activity's assets each time onCreateView runs and are held
     * until the next view is built.
     */
    TextView topTitleText;
    Typeface triforceTypeface;
    Typeface impactTypeface;
    Typeface agencyTypeface;

    /**
     * Fifty table cells, five per row across ten rows. The row is chosen by the N in the id
     * mul_1_N_x, not by the digits in the field name; for example, mulTable7x2B binds mul_1_7_b.
     */
    TextView
            mulTable1x1A, mulTable1x1B, mulTable1x1C, mulTable1x1D, mulTable1x1E,
            mulTable1x2A, mulTable1x2B, mulTable1x2C, mulTable1x2D, mulTable1x2E,
            mulTable1x3A, mulTable1x3B, mulTable1x3C, mulTable1x3D, mulTable1x3E,
            mulTable1x4A, mulTable1x4B, mulTable1x4C, mulTable1x4D, mulTable1x4E,
            mulTable1x5A, mulTable1x5B, mulTable1x5C, mulTable1x5D, mulTable1x5E,
            mulTable1x6A, mulTable1x6B, mulTable1x6C, mulTable1x6D, mulTable1x6E,
            mulTable1x7A, mulTable7x2B, mulTable7x2C, mulTable7x2D, mulTable7x2E,
            mulTable8x1A, mulTable8x1B, mulTable8x1C, mulTable8x1D, mulTable8x1E,
            mulTable9x1A, mulTable9x1B, mulTable9x1C, mulTable9x1D, mulTable9x1E,
            mulTable10x1A, mulTable10x1B, mulTable10x1C, mulTable10x1D, mulTable10x1E;

    /**
     * One engine serves all ten buttons. It is null until the first onCreateView, is replaced on
     * each new view, and is shut down in onDestroy.
     */
    TextToSpeech textToSpeech;
    /**
     * One button per line of the table, from 7×1 to 7×10. onInit disables all of them if the
     * engine fails to start.
     */
    Button speakButton1, speakButton2, speakButton3, speakButton4, speakButton5, speakButton6, speakButton7, speakButton8, speakButton9, speakButton10;

    // method to speak text
    private void speak(String s) {
        // QUEUE_FLUSH drops whatever is being spoken or queued, so tapping a second button cuts
        // off the first instead of waiting behind it. The null argument passes no extra speech
        // parameters.
        textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Runs each time the fragment builds its view, so typefaces, view lookups and the engine are
     * all redone. The order is layout, fonts, title, buttons, engine, then table cells.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the learning layout
        View view = inflater.inflate(R.layout.learning7, container, false);

        // Load typefaces
        impactTypeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/impact.ttf");
        agencyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGENCYB.TTF");
        triforceTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TRIFORCE.ttf");

        //  set text view title
        topTitleText = view.findViewById(R.id.top_text_title);
        // The title alone uses the triforce face; every table cell below uses impact.
        topTitleText.setTypeface(triforceTypeface);

        // make a button to listen learning
        // 7x1=7
        speakButton1 = view.findViewById(R.id.btnSpeak1);
        speakButton1.setOnClickListener(v -> speak("7\u00D71=7"));

        // 7x2=14
        speakButton2 = view.findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(v -> speak("7\u00D72=14"));

        // 7x3=21
        speakButton3 = view.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(v -> speak("7\u00D73=21"));

        // 7x4=28
        speakButton4 = view.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(v -> speak("7\u00D74=28"));

        // 7x5=35
        speakButton5 = view.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(v -> speak("7\u00D75=35"));

        // 7x6=42
        speakButton6 = view.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(v -> speak("7\u00D76=42"));

        // 7x7=49
        speakButton7 = view.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(v -> speak("7\u00D77=49"));

        // 7x8=56
        speakButton8 = view.findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(v -> speak("7\u00D78=56"));

        // 7x9=63
        speakButton9 = view.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(v -> speak("7\u00D79=63"));

        // 7x10=70
        speakButton10 = view.findViewById(R.id.btnSpeak10);
        // The ids btnSpeak1 to btnSpeak10 must exist in learning7. Otherwise findViewById returns
        // null and the setOnClickListener call after it throws.
        speakButton10.setOnClickListener(v -> speak("7\u00D710=70"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // getContext() is usable here because onCreateView runs while the fragment is attached.
        // The engine later reports success or failure through this fragment's onInit.
        textToSpeech = new TextToSpeech(getContext(), this);

        // set font to text views
        // mulTable1x1A, mulTable1x1B, mulTable1x1C, mulTable1x1D, mulTable1x1E,
        mulTable1x1A = view.findViewById(R.id.mul_1_1_a);
        // Every cell gets the same impact face and the same red text color, parsed again from the
        // hex string each time. This pattern repeats for all fifty fields, ten rows of five.
        mulTable1x1A.setTypeface(impactTypeface);
        mulTable1x1A.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x1B = view.findViewById(R.id.mul_1_1_b);
        mulTable1x1B.setTypeface(impactTypeface);
        mulTable1x1B.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x1C = view.findViewById(R.id.mul_1_1_c);
        mulTable1x1C.setTypeface(impactTypeface);
        mulTable1x1C.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x1D = view.findViewById(R.id.mul_1_1_d);
        mulTable1x1D.setTypeface(impactTypeface);
        mulTable1x1D.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x1E = view.findViewById(R.id.mul_1_1_e);
        mulTable1x1E.setTypeface(impactTypeface);
        mulTable1x1E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable1x2A, mulTable1x2B, mulTable1x2C, mulTable1x2D, mulTable1x2E,
        mulTable1x2A = view.findViewById(R.id.mul_1_2_a);
        mulTable1x2A.setTypeface(impactTypeface);
        mulTable1x2A.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x2B = view.findViewById(R.id.mul_1_2_b);
        mulTable1x2B.setTypeface(impactTypeface);
        mulTable1x2B.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x2C = view.findViewById(R.id.mul_1_2_c);
        mulTable1x2C.setTypeface(impactTypeface);
        mulTable1x2C.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x2D = view.findViewById(R.id.mul_1_2_d);
        mulTable1x2D.setTypeface(impactTypeface);
        mulTable1x2D.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x2E = view.findViewById(R.id.mul_1_2_e);
        mulTable1x2E.setTypeface(impactTypeface);
        mulTable1x2E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable1x3A, mulTable1x3B, mulTable1x3C, mulTable1x3D, mulTable1x3E,
        mulTable1x3A = view.findViewById(R.id.mul_1_3_a);
        mulTable1x3A.setTypeface(impactTypeface);
        mulTable1x3A.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x3B = view.findViewById(R.id.mul_1_3_b);
        mulTable1x3B.setTypeface(impactTypeface);
        mulTable1x3B.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x3C = view.findViewById(R.id.mul_1_3_c);
        mulTable1x3C.setTypeface(impactTypeface);
        mulTable1x3C.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x3D = view.findViewById(R.id.mul_1_3_d);
        mulTable1x3D.setTypeface(impactTypeface);
        mulTable1x3D.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x3E = view.findViewById(R.id.mul_1_3_e);
        mulTable1x3E.setTypeface(impactTypeface);
        mulTable1x3E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable1x4A, mulTable1x4B, mulTable1x4C, mulTable1x4D, mulTable1x4E,
        mulTable1x4A = view.findViewById(R.id.mul_1_4_a);
        mulTable1x4A.setTypeface(impactTypeface);
        mulTable1x4A.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x4B = view.findViewById(R.id.mul_1_4_b);
        mulTable1x4B.setTypeface(impactTypeface);
        mulTable1x4B.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x4C = view.findViewById(R.id.mul_1_4_c);
        mulTable1x4C.setTypeface(impactTypeface);
        mulTable1x4C.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x4D = view.findViewById(R.id.mul_1_4_d);
        mulTable1x4D.setTypeface(impactTypeface);
        mulTable1x4D.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x4E = view.findViewById(R.id.mul_1_4_e);
        mulTable1x4E.setTypeface(impactTypeface);
        mulTable1x4E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable1x5A, mulTable1x5B, mulTable1x5C, mulTable1x5D, mulTable1x5E,
        mulTable1x5A = view.findViewById(R.id.mul_1_5_a);
        mulTable1x5A.setTypeface(impactTypeface);
        mulTable1x5A.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x5B = view.findViewById(R.id.mul_1_5_b);
        mulTable1x5B.setTypeface(impactTypeface);
        mulTable1x5B.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x5C = view.findViewById(R.id.mul_1_5_c);
        mulTable1x5C.setTypeface(impactTypeface);
        mulTable1x5C.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x5D = view.findViewById(R.id.mul_1_5_d);
        mulTable1x5D.setTypeface(impactTypeface);
        mulTable1x5D.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x5E = view.findViewById(R.id.mul_1_5_e);
        mulTable1x5E.setTypeface(impactTypeface);
        mulTable1x5E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable1x6A, mulTable1x6B, mulTable1x6C, mulTable1x6D, mulTable1x6E,
        mulTable1x6A = view.findViewById(R.id.mul_1_6_a);
        mulTable1x6A.setTypeface(impactTypeface);
        mulTable1x6A.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x6B = view.findViewById(R.id.mul_1_6_b);
        mulTable1x6B.setTypeface(impactTypeface);
        mulTable1x6B.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x6C = view.findViewById(R.id.mul_1_6_c);
        mulTable1x6C.setTypeface(impactTypeface);
        mulTable1x6C.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x6D = view.findViewById(R.id.mul_1_6_d);
        mulTable1x6D.setTypeface(impactTypeface);
        mulTable1x6D.setTextColor(Color.parseColor("#ff0000"));
        mulTable1x6E = view.findViewById(R.id.mul_1_6_e);
        mulTable1x6E.setTypeface(impactTypeface);
        mulTable1x6E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable1x7A, mulTable7x2B, mulTable7x2C, mulTable7x2D, mulTable7x2E,
        mulTable1x7A = view.findViewById(R.id.mul_1_7_a);
        mulTable1x7A.setTypeface(impactTypeface);
        mulTable1x7A.setTextColor(Color.parseColor("#ff0000"));
        mulTable7x2B = view.findViewById(R.id.mul_1_7_b);
        mulTable7x2B.setTypeface(impactTypeface);
        mulTable7x2B.setTextColor(Color.parseColor("#ff0000"));
        mulTable7x2C = view.findViewById(R.id.mul_1_7_c);
        mulTable7x2C.setTypeface(impactTypeface);
        mulTable7x2C.setTextColor(Color.parseColor("#ff0000"));
        mulTable7x2D = view.findViewById(R.id.mul_1_7_d);
        mulTable7x2D.setTypeface(impactTypeface);
        mulTable7x2D.setTextColor(Color.parseColor("#ff0000"));
        mulTable7x2E = view.findViewById(R.id.mul_1_7_e);
        mulTable7x2E.setTypeface(impactTypeface);
        mulTable7x2E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable8x1A, mulTable8x1B, mulTable8x1C, mulTable8x1D, mulTable8x1E,
        mulTable8x1A = view.findViewById(R.id.mul_1_8_a);
        mulTable8x1A.setTypeface(impactTypeface);
        mulTable8x1A.setTextColor(Color.parseColor("#ff0000"));
        mulTable8x1B = view.findViewById(R.id.mul_1_8_b);
        mulTable8x1B.setTypeface(impactTypeface);
        mulTable8x1B.setTextColor(Color.parseColor("#ff0000"));
        mulTable8x1C = view.findViewById(R.id.mul_1_8_c);
        mulTable8x1C.setTypeface(impactTypeface);
        mulTable8x1C.setTextColor(Color.parseColor("#ff0000"));
        mulTable8x1D = view.findViewById(R.id.mul_1_8_d);
        mulTable8x1D.setTypeface(impactTypeface);
        mulTable8x1D.setTextColor(Color.parseColor("#ff0000"));
        mulTable8x1E = view.findViewById(R.id.mul_1_8_e);
        mulTable8x1E.setTypeface(impactTypeface);
        mulTable8x1E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable9x1A, mulTable9x1B, mulTable9x1C, mulTable9x1D, mulTable9x1E,
        mulTable9x1A = view.findViewById(R.id.mul_1_9_a);
        mulTable9x1A.setTypeface(impactTypeface);
        mulTable9x1A.setTextColor(Color.parseColor("#ff0000"));
        mulTable9x1B = view.findViewById(R.id.mul_1_9_b);
        mulTable9x1B.setTypeface(impactTypeface);
        mulTable9x1B.setTextColor(Color.parseColor("#ff0000"));
        mulTable9x1C = view.findViewById(R.id.mul_1_9_c);
        mulTable9x1C.setTypeface(impactTypeface);
        mulTable9x1C.setTextColor(Color.parseColor("#ff0000"));
        mulTable9x1D = view.findViewById(R.id.mul_1_9_d);
        mulTable9x1D.setTypeface(impactTypeface);
        mulTable9x1D.setTextColor(Color.parseColor("#ff0000"));
        mulTable9x1E = view.findViewById(R.id.mul_1_9_e);
        mulTable9x1E.setTypeface(impactTypeface);
        mulTable9x1E.setTextColor(Color.parseColor("#ff0000"));

        // mulTable10x1A, mulTable10x1B, mulTable10x1C, mulTable10x1D, mulTable10x1E,
        mulTable10x1A = view.findViewById(R.id.mul_1_10_a);
        mulTable10x1A.setTypeface(impactTypeface);
        mulTable10x1A.setTextColor(Color.parseColor("#ff0000"));
        mulTable10x1B = view.findViewById(R.id.mul_1_10_b);
        mulTable10x1B.setTypeface(impactTypeface);
        mulTable10x1B.setTextColor(Color.parseColor("#ff0000"));
        mulTable10x1C = view.findViewById(R.id.mul_1_10_c);
        mulTable10x1C.setTypeface(impactTypeface);
        mulTable10x1C.setTextColor(Color.parseColor("#ff0000"));
        mulTable10x1D = view.findViewById(R.id.mul_1_10_d);
        mulTable10x1D.setTypeface(impactTypeface);
        mulTable10x1D.setTextColor(Color.parseColor("#ff0000"));
        mulTable10x1E = view.findViewById(R.id.mul_1_10_e);
        mulTable10x1E.setTypeface(impactTypeface);
        mulTable10x1E.setTextColor(Color.parseColor("#ff0000"));

        // The styled view goes back to the framework while the engine may still be starting, so
        // the buttons keep their layout state until onInit runs.
        return view;
    }// end onCreateView() method

    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS falls to the else branch, which turns every button off.
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns a result code rather than throwing. Only the two codes tested
            // below count as failure; any other result is treated as usable.
            int result = textToSpeech.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // On this path only a log entry is written, and no button is enabled or disabled,
                // so the buttons keep the state the layout gave them.
                Log.e("TTS", "This Language is not supported");
            } else {
                // Only the first button is set enabled here; the other nine keep their layout
                // state.
                speakButton1.setEnabled(true);
                speak("");
            }

        } else {
            // All ten buttons are disabled and switched to the off icon one by one. Each pair
            // must stay together so the look matches the state.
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

            // The tag TTS is shared with the language error above, so both failures show up under
            // one log filter.
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Runs when the fragment itself is destroyed, not when only its view is. An engine from an
     * earlier view was already shut down when onCreateView built the next one.
     */
    @Override
    public void onDestroy() {

        //  shutdown configuration for TTS engine
        if (textToSpeech != null) {
            // stop() ends any speech in progress before shutdown() releases the engine. The null
            // check covers a fragment destroyed before onCreateView ever ran.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        // The base class call comes last, so the engine is released before the fragment finishes
        // its own teardown.
        super.onDestroy();
    }
}
