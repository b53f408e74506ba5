/*
 * Shows the four times table: onCreateView inflates layout learning4, styles the title and fifty
 * grid cells with fonts loaded from assets and one fixed blue, and wires ten buttons so button n
 * speaks "4×n" with its product, from 4×1=4 up to 4×10=40. Every click goes through speak and the
 * shared TextToSpeech engine. That engine is created with this fragment as its listener and
 * reports back once through onInit, which sets US English or, on failure, disables all ten buttons
 * and logs why. onDestroy stops the engine and shuts it down.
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
 * Implementing OnInitListener lets the engine made in onCreateView call onInit on this fragment.
 * Every view and typeface field stays null until onCreateView runs.
 */
public class FourTimesTableFragment extends Fragment implements TextToSpeech.OnInitListener {

    /**
     * These typefaces are loaded again from assets each time the view is created. Impact styles
     * the grid cells and Triforce styles the title.
     */
    Typeface impactTypeface;
    Typeface agencyTypeface;
    Typeface triforceTypeface;

    /**
     * One engine serves all ten buttons and onInit. It is replaced when the view is created again
     * and released in onDestroy.
     */
    TextToSpeech textToSpeech;
    /**
     * Button n is wired to speak the n-th line of the table, so speakButton7 speaks "4×7=28".
     */
    Button speakButton1, speakButton2,
            speakButton3, speakButton4, speakButton5, speakButton6,
            speakButton7, speakButton8, speakButton9, speakButton10;

    /**
     * The fifty cells form ten rows of five, columns A to E, matching layout ids
     * mul_1_<row>_<letter>. Row 10 uses the name prefix mulCell110. The code sets only their font
     * and colour, not their text.
     */
    TextView mulCell11A, mulCell11B, mulCell11C, mulCell11D, mulCell11E, mulCell12A,
            mulCell12B, mulCell12C, mulCell12D, mulCell12E, mulCell13A, mulCell13B, mulCell13C, mulCell13D, mulCell13E, mulCell14A, mulCell14B,
            mulCell14C, mulCell14D, mulCell14E, mulCell15A, mulCell15B, mulCell15C, mulCell15D, mulCell15E, mulCell16A, mulCell16B, mulCell16C,
            mulCell16D, mulCell16E, mulCell17A, mulCell17B, mulCell17C, mulCell17D, mulCell17E, mulCell18A, mulCell18B, mulCell18C, mulCell18D,
            mulCell18E, mulCell19A, mulCell19B, mulCell19C, mulCell19D, mulCell19E, mulCell110A, mulCell110B, mulCell110C, mulCell110D, mulCell110E;

    TextView titleText;

    /**
     * QUEUE_FLUSH drops anything still queued or being spoken, so a second quick tap cuts off the
     * first line. The engine field must already be set, which onCreateView does before it returns
     * the view.
     */
    private void speak(String output) {
        textToSpeech.speak(output, TextToSpeech.QUEUE_FLUSH,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager. Passing true would attach it a second time.
        View view = inflater.inflate(R.layout.learning4, container, false);

        // requireNonNull makes a null from getActivity() fail here with a NullPointerException,
        // before any view is touched. The font paths are relative to the assets folder.
        impactTypeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/impact.ttf");
        // No null check is needed here, because requireNonNull on the line above has already
        // thrown if there was no activity.
        agencyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGENCYB.TTF");
        triforceTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TRIFORCE.ttf");

        titleText = view.findViewById(R.id.top_text_title);
        titleText.setTypeface(triforceTypeface);

        speakButton1 = view.findViewById(R.id.btnSpeak1);
        speakButton1.setOnClickListener(v -> speak("4\u00D71=4"));

        speakButton2 = view.findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(v -> speak("4\u00D72=8") );

        speakButton3 = view.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(v -> speak("4\u00D73=12"));

        speakButton4 = view.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(v -> speak("4\u00D74=16"));

        speakButton5 = view.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(v -> speak("4\u00D75=20"));

        speakButton6 = view.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(v -> speak("4\u00D76=24"));

        speakButton7 = view.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(v -> speak("4\u00D77=28"));

        speakButton8 = view.findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(v -> speak("4\u00D78=32"));

        speakButton9 = view.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(v -> speak("4\u00D79=36"));

        speakButton10 = view.findViewById(R.id.btnSpeak10);
        speakButton10.setOnClickListener(v -> speak("4\u00D710=40"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // The constructor returns before the engine is ready. The outcome arrives later through
        // onInit on this fragment.
        textToSpeech = new TextToSpeech(getContext(), this);


        // Each of the five cells in each row gets the same font and colour. If a layout id is
        // missing, findViewById returns null and the setTypeface call after it throws a
        // NullPointerException.
        mulCell11A = view.findViewById(R.id.mul_1_1_a);
        mulCell11A.setTypeface(impactTypeface);
        // parseColor turns a "#RRGGBB" string into an ARGB int with full alpha. Here "#3644b0"
        // becomes 0xFF3644B0, and the same parse runs again for each of the fifty cells.
        mulCell11A.setTextColor(Color.parseColor("#3644b0"));

        mulCell11B = view.findViewById(R.id.mul_1_1_b);
        mulCell11B.setTypeface(impactTypeface);
        mulCell11B.setTextColor(Color.parseColor("#3644b0"));

        mulCell11C = view.findViewById(R.id.mul_1_1_c);
        mulCell11C.setTypeface(impactTypeface);
        mulCell11C.setTextColor(Color.parseColor("#3644b0"));

        mulCell11D = view.findViewById(R.id.mul_1_1_d);
        mulCell11D.setTypeface(impactTypeface);
        mulCell11D.setTextColor(Color.parseColor("#3644b0"));

        mulCell11E = view.findViewById(R.id.mul_1_1_e);
        mulCell11E.setTypeface(impactTypeface);
        mulCell11E.setTextColor(Color.parseColor("#3644b0"));

// 2
        mulCell12A = view.findViewById(R.id.mul_1_2_a);
        mulCell12A.setTypeface(impactTypeface);
        mulCell12A.setTextColor(Color.parseColor("#3644b0"));

        mulCell12B = view.findViewById(R.id.mul_1_2_b);
        mulCell12B.setTypeface(impactTypeface);
        mulCell12B.setTextColor(Color.parseColor("#3644b0"));

        mulCell12C = view.findViewById(R.id.mul_1_2_c);
        mulCell12C.setTypeface(impactTypeface);
        mulCell12C.setTextColor(Color.parseColor("#3644b0"));

        mulCell12D = view.findViewById(R.id.mul_1_2_d);
        mulCell12D.setTypeface(impactTypeface);
        mulCell12D.setTextColor(Color.parseColor("#3644b0"));

        mulCell12E = view.findViewById(R.id.mul_1_2_e);
        mulCell12E.setTypeface(impactTypeface);
        mulCell12E.setTextColor(Color.parseColor("#3644b0"));
// 3

         mulCell13A = view.findViewById(R.id.mul_1_3_a);
        mulCell13A.setTypeface(impactTypeface);
        mulCell13A.setTextColor(Color.parseColor("#3644b0"));

         mulCell13B = view.findViewById(R.id.mul_1_3_b);
        mulCell13B.setTypeface(impactTypeface);
        mulCell13B.setTextColor(Color.parseColor("#3644b0"));

         mulCell13C = view.findViewById(R.id.mul_1_3_c);
        mulCell13C.setTypeface(impactTypeface);
        mulCell13C.setTextColor(Color.parseColor("#3644b0"));

         mulCell13D = view.findViewById(R.id.mul_1_3_d);
        mulCell13D.setTypeface(impactTypeface);
        mulCell13D.setTextColor(Color.parseColor("#3644b0"));

         mulCell13E = view.findViewById(R.id.mul_1_3_e);
        mulCell13E.setTypeface(impactTypeface);
        mulCell13E.setTextColor(Color.parseColor("#3644b0"));
// 4

         mulCell14A = view.findViewById(R.id.mul_1_4_a);
        mulCell14A.setTypeface(impactTypeface);
        mulCell14A.setTextColor(Color.parseColor("#3644b0"));

         mulCell14B = view.findViewById(R.id.mul_1_4_b);
        mulCell14B.setTypeface(impactTypeface);
        mulCell14B.setTextColor(Color.parseColor("#3644b0"));

         mulCell14C = view.findViewById(R.id.mul_1_4_c);
        mulCell14C.setTypeface(impactTypeface);
        mulCell14C.setTextColor(Color.parseColor("#3644b0"));

         mulCell14D = view.findViewById(R.id.mul_1_4_d);
        mulCell14D.setTypeface(impactTypeface);
        mulCell14D.setTextColor(Color.parseColor("#3644b0"));

         mulCell14E = view.findViewById(R.id.mul_1_4_e);
        mulCell14E.setTypeface(impactTypeface);
        mulCell14E.setTextColor(Color.parseColor("#3644b0"));
// 5

         mulCell15A = view.findViewById(R.id.mul_1_5_a);
        mulCell15A.setTypeface(impactTypeface);
        mulCell15A.setTextColor(Color.parseColor("#3644b0"));

         mulCell15B = view.findViewById(R.id.mul_1_5_b);
        mulCell15B.setTypeface(impactTypeface);
        mulCell15B.setTextColor(Color.parseColor("#3644b0"));

         mulCell15C = view.findViewById(R.id.mul_1_5_c);
        mulCell15C.setTypeface(impactTypeface);
        mulCell15C.setTextColor(Color.parseColor("#3644b0"));

         mulCell15D = view.findViewById(R.id.mul_1_5_d);
        mulCell15D.setTypeface(impactTypeface);
        mulCell15D.setTextColor(Color.parseColor("#3644b0"));

         mulCell15E = view.findViewById(R.id.mul_1_5_e);
        mulCell15E.setTypeface(impactTypeface);
        mulCell15E.setTextColor(Color.parseColor("#3644b0"));
// 6

         mulCell16A = view.findViewById(R.id.mul_1_6_a);
        mulCell16A.setTypeface(impactTypeface);
        mulCell16A.setTextColor(Color.parseColor("#3644b0"));

         mulCell16B = view.findViewById(R.id.mul_1_6_b);
        mulCell16B.setTypeface(impactTypeface);
        mulCell16B.setTextColor(Color.parseColor("#3644b0"));

         mulCell16C = view.findViewById(R.id.mul_1_6_c);
        mulCell16C.setTypeface(impactTypeface);
        mulCell16C.setTextColor(Color.parseColor("#3644b0"));

         mulCell16D = view.findViewById(R.id.mul_1_6_d);
        mulCell16D.setTypeface(impactTypeface);
        mulCell16D.setTextColor(Color.parseColor("#3644b0"));

         mulCell16E = view.findViewById(R.id.mul_1_6_e);
        mulCell16E.setTypeface(impactTypeface);
        mulCell16E.setTextColor(Color.parseColor("#3644b0"));
// 7

         mulCell17A = view.findViewById(R.id.mul_1_7_a);
        mulCell17A.setTypeface(impactTypeface);
        mulCell17A.setTextColor(Color.parseColor("#3644b0"));

         mulCell17B = view.findViewById(R.id.mul_1_7_b);
        mulCell17B.setTypeface(impactTypeface);
        mulCell17B.setTextColor(Color.parseColor("#3644b0"));

         mulCell17C = view.findViewById(R.id.mul_1_7_c);
        mulCell17C.setTypeface(impactTypeface);
        mulCell17C.setTextColor(Color.parseColor("#3644b0"));

         mulCell17D = view.findViewById(R.id.mul_1_7_d);
        mulCell17D.setTypeface(impactTypeface);
        mulCell17D.setTextColor(Color.parseColor("#3644b0"));

         mulCell17E = view.findViewById(R.id.mul_1_7_e);
        mulCell17E.setTypeface(impactTypeface);
        mulCell17E.setTextColor(Color.parseColor("#3644b0"));
// 8

         mulCell18A = view.findViewById(R.id.mul_1_8_a);
        mulCell18A.setTypeface(impactTypeface);
        mulCell18A.setTextColor(Color.parseColor("#3644b0"));

         mulCell18B = view.findViewById(R.id.mul_1_8_b);
        mulCell18B.setTypeface(impactTypeface);
        mulCell18B.setTextColor(Color.parseColor("#3644b0"));

         mulCell18C = view.findViewById(R.id.mul_1_8_c);
        mulCell18C.setTypeface(impactTypeface);
        mulCell18C.setTextColor(Color.parseColor("#3644b0"));

         mulCell18D = view.findViewById(R.id.mul_1_8_d);
        mulCell18D.setTypeface(impactTypeface);
        mulCell18D.setTextColor(Color.parseColor("#3644b0"));

         mulCell18E = view.findViewById(R.id.mul_1_8_e);
        mulCell18E.setTypeface(impactTypeface);
        mulCell18E.setTextColor(Color.parseColor("#3644b0"));
// 9

         mulCell19A = view.findViewById(R.id.mul_1_9_a);
        mulCell19A.setTypeface(impactTypeface);
        mulCell19A.setTextColor(Color.parseColor("#3644b0"));

         mulCell19B = view.findViewById(R.id.mul_1_9_b);
        mulCell19B.setTypeface(impactTypeface);
        mulCell19B.setTextColor(Color.parseColor("#3644b0"));

         mulCell19C = view.findViewById(R.id.mul_1_9_c);
        mulCell19C.setTypeface(impactTypeface);
        mulCell19C.setTextColor(Color.parseColor("#3644b0"));

         mulCell19D = view.findViewById(R.id.mul_1_9_d);
        mulCell19D.setTypeface(impactTypeface);
        mulCell19D.setTextColor(Color.parseColor("#3644b0"));

         mulCell19E = view.findViewById(R.id.mul_1_9_e);
        mulCell19E.setTypeface(impactTypeface);
        mulCell19E.setTextColor(Color.parseColor("#3644b0"));
// 10

         mulCell110A = view.findViewById(R.id.mul_1_10_a);
        mulCell110A.setTypeface(impactTypeface);
        mulCell110A.setTextColor(Color.parseColor("#3644b0"));

         mulCell110B = view.findViewById(R.id.mul_1_10_b);
        mulCell110B.setTypeface(impactTypeface);
        mulCell110B.setTextColor(Color.parseColor("#3644b0"));

        mulCell110C = view.findViewById(R.id.mul_1_10_c);
        mulCell110C.setTypeface(impactTypeface);
        mulCell110C.setTextColor(Color.parseColor("#3644b0"));

         mulCell110D = view.findViewById(R.id.mul_1_10_d);
        mulCell110D.setTypeface(impactTypeface);
        mulCell110D.setTextColor(Color.parseColor("#3644b0"));

         mulCell110E = view.findViewById(R.id.mul_1_10_e);
        mulCell110E.setTypeface(impactTypeface);
        mulCell110E.setTextColor(Color.parseColor("#3644b0"));


    // All wiring happens before the view is returned and shown, so no click can reach speak before
    // textToSpeech is assigned.
    return view;
    }


    @Override
    public void onInit(int initStatus) {
        // Both failure paths fill in message and it is logged once at the end. The success path
        // returns early, so nothing is logged when setup works.
        String message;
        //check for successful instantiation
        if (initStatus == TextToSpeech.SUCCESS) {
            // setLanguage returns a status code. Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED are
            // treated as failure, so any available-language result counts as success.
            int result = textToSpeech.setLanguage(Locale.US);
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                // Only speakButton1 is enabled here. The other nine keep whatever enabled state
                // they already had.
                speakButton1.setEnabled(true);
                speak("");
                return;
            }
            // With an unsupported language the buttons are left as they are, and their clicks
            // still call speak.
            message = "This Language is not supported";

        } else {
            // When the engine fails to start, each button is disabled and its background is
            // swapped to the off icon, so it can no longer be tapped and also looks inactive.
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
            message = "Initilization Failed!";
        }
        // The message is logged at error level under the tag "TTS" for both the
        // unsupported-language case and the failed start-up.
        Log.e("TTS", message);
    }



    @Override
    public void onDestroy() {
        //Close the Text to Speech Library
        if (textToSpeech != null) {
            // stop halts the current utterance and clears the queue, then shutdown releases the
            // engine. Both run before super.onDestroy, and speak must not be called after this
            // point.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

}
