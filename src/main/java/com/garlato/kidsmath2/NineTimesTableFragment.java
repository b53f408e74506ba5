/*
 * Shows the nine times table as a learning screen. It inflates a layout, styles its title and
 * fifty table cells with fonts loaded from assets, and wires ten buttons that each read one row of
 * the table aloud through a text-to-speech engine. The fragment is the engine's own init listener:
 * onCreateView finds the buttons first and then creates the engine, and onInit sets the language
 * or, on failure, disables every button. All speech, from the buttons and from onInit, goes
 * through speak(). onDestroy stops and releases the engine, and onCreateView releases any earlier
 * engine before it makes a new one.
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

public class NineTimesTableFragment extends Fragment implements TextToSpeech.OnInitListener {
    //    Create Typeface and TextToSpeech variables
    Typeface impactTypeface, agencyTypeface, triforceTypeface;
    /**
     * Fifty table cells in ten groups of five, plus the title. Group n, cell x is found by the id
     * mul_1_n_x, where x runs from a to e. Each cell gets its font and colour in onCreateView and
     * no other method in the class touches it.
     */
    TextView mul1Group1CellA, mul1Group1CellB, mul1Group1CellC, mul1Group1CellD, mul1Group1CellE,
            mul1Group2CellA, mul1Group2CellB, mul1Group2CellC, mul1Group2CellD, mul1Group2CellE,
            mul1Group3CellA, mul1Group3CellB, mul1Group3CellC, mul1Group3CellD, mul1Group3CellE,
            mul1Group4CellA, mul1Group4CellB, mul1Group4CellC, mul1Group4CellD, mul1Group4CellE,
            mul1Group5CellA, mul1Group5CellB, mul1Group5CellC, mul1Group5CellD, mul1Group5CellE,
            mul1Group6CellA, mul1Group6CellB, mul1Group6CellC, mul1Group6CellD, mul1Group6CellE,
            mul1Group7CellA, mul1Group7CellB, mul1Group7CellC, mul1Group7CellD, mul1Group7CellE,
            mul1Group8CellA, mul1Group8CellB, mul1Group8CellC, mul1Group8CellD, mul1Group8CellE,
            mul1Group9CellA, mul1Group9CellB, mul1Group9CellC, mul1Group9CellD, mul1Group9CellE,
            mul1Group10CellA, mul1Group10CellB, mul1Group10CellC, mul1Group10CellD, mul1Group10CellE,
            titleText;
    /**
     * A single engine is held per fragment. It is replaced on each onCreateView and released in
     * onDestroy, so it stays null until the first view is built.
     */
    TextToSpeech textToSpeech;
    /**
     * Button n reads row n of the table aloud, for n from 1 to 10. onInit reads all ten buttons on
     * failure, so they must be assigned before the engine is created.
     */
    Button speakButton1, speakButton2, speakButton3, speakButton4, speakButton5, speakButton6, speakButton7, speakButton8, speakButton9, speakButton10;

    //    Create speak method
    private void speak(String text) {
        // QUEUE_FLUSH drops whatever the engine is still saying or has queued. A second tap on any
        // button cuts off the first row and starts the new one. The call assumes onCreateView has
        // already assigned textToSpeech.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Builds and returns the view in three steps: fonts and title, then the speak buttons and the
     * engine, then the fifty cells. The cells do not depend on the engine, so their place after it
     * carries no ordering constraint. The order of the first two steps does matter, as the comment
     * above the engine creation explains.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//        Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.learning9, container, false);

//        Create Typefaces from assets + FindViewById the title to apply the Triforce font
        impactTypeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/impact.ttf");
        // The earlier requireNonNull call would already have thrown an exception if the fragment
        // had no activity. These two lines therefore rely on that check rather than repeating it.
        agencyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGENCYB.TTF");
        triforceTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TRIFORCE.ttf");
        // Only the title uses the third font. The table cells below all use the first one.
        titleText = view.findViewById(R.id.top_text_title);
        titleText.setTypeface(triforceTypeface);

//        Set onClickListeners for Buttons
        speakButton1 = view.findViewById(R.id.btnSpeak1);
        speakButton1.setOnClickListener(v -> speak("9\u00d71=9"));
        speakButton2 = view.findViewById(R.id.btnSpeak2);
        // Row n follows the pattern 9, the sign, n, an equals sign, then 9·n. Here n = 2 gives 18.
        speakButton2.setOnClickListener(v -> speak("9\u00d72=18"));
        speakButton3 = view.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(v -> speak("9\u00d73=27"));
        speakButton4 = view.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(v -> speak("9\u00d74=36"));
        speakButton5 = view.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(v -> speak("9\u00d75=45"));
        speakButton6 = view.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(v -> speak("9\u00d76=54"));
        speakButton7 = view.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(v -> speak("9\u00d77=63"));
        speakButton8 = view.findViewById(R.id.btnSpeak8);
        // With n = 8, 9·8 = 72. This matches the digit pattern the table teaches, where the tens
        // digit is n − 1 and the digits add up to 9.
        speakButton8.setOnClickListener(v -> speak("9\u00d78=72"));
        speakButton9 = view.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(v -> speak("9\u00d79=81"));
        speakButton10 = view.findViewById(R.id.btnSpeak10);
        // The tenth row is the last one. Its product, 90, is the only one with a zero units digit.
        speakButton10.setOnClickListener(v -> speak("9\u00d710=90"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // The context passed here is the fragment's current context. The fragment itself receives
        // onInit once start-up of this engine finishes.
        textToSpeech = new TextToSpeech(getContext(), this);

//  Find the View by ID of each cell and apply the Impact font and text colour
        mul1Group1CellA = view.findViewById(R.id.mul_1_1_a);
        mul1Group1CellA.setTypeface(impactTypeface);
        // Color.parseColor runs again for every cell, fifty times in total. Every call is given
        // the same literal, so all cells end up with the same colour.
        mul1Group1CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group1CellB = view.findViewById(R.id.mul_1_1_b);
        mul1Group1CellB.setTypeface(impactTypeface);
        mul1Group1CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group1CellC = view.findViewById(R.id.mul_1_1_c);
        mul1Group1CellC.setTypeface(impactTypeface);
        mul1Group1CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group1CellD = view.findViewById(R.id.mul_1_1_d);
        mul1Group1CellD.setTypeface(impactTypeface);
        mul1Group1CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group1CellE = view.findViewById(R.id.mul_1_1_e);
        mul1Group1CellE.setTypeface(impactTypeface);
        mul1Group1CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group2CellA = view.findViewById(R.id.mul_1_2_a);
        mul1Group2CellA.setTypeface(impactTypeface);
        mul1Group2CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group2CellB = view.findViewById(R.id.mul_1_2_b);
        mul1Group2CellB.setTypeface(impactTypeface);
        mul1Group2CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group2CellC = view.findViewById(R.id.mul_1_2_c);
        mul1Group2CellC.setTypeface(impactTypeface);
        mul1Group2CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group2CellD = view.findViewById(R.id.mul_1_2_d);
        mul1Group2CellD.setTypeface(impactTypeface);
        mul1Group2CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group2CellE = view.findViewById(R.id.mul_1_2_e);
        mul1Group2CellE.setTypeface(impactTypeface);
        mul1Group2CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group3CellA = view.findViewById(R.id.mul_1_3_a);
        mul1Group3CellA.setTypeface(impactTypeface);
        mul1Group3CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group3CellB = view.findViewById(R.id.mul_1_3_b);
        mul1Group3CellB.setTypeface(impactTypeface);
        mul1Group3CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group3CellC = view.findViewById(R.id.mul_1_3_c);
        mul1Group3CellC.setTypeface(impactTypeface);
        mul1Group3CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group3CellD = view.findViewById(R.id.mul_1_3_d);
        mul1Group3CellD.setTypeface(impactTypeface);
        mul1Group3CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group3CellE = view.findViewById(R.id.mul_1_3_e);
        mul1Group3CellE.setTypeface(impactTypeface);
        mul1Group3CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group4CellA = view.findViewById(R.id.mul_1_4_a);
        mul1Group4CellA.setTypeface(impactTypeface);
        mul1Group4CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group4CellB = view.findViewById(R.id.mul_1_4_b);
        mul1Group4CellB.setTypeface(impactTypeface);
        mul1Group4CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group4CellC = view.findViewById(R.id.mul_1_4_c);
        mul1Group4CellC.setTypeface(impactTypeface);
        mul1Group4CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group4CellD = view.findViewById(R.id.mul_1_4_d);
        mul1Group4CellD.setTypeface(impactTypeface);
        mul1Group4CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group4CellE = view.findViewById(R.id.mul_1_4_e);
        mul1Group4CellE.setTypeface(impactTypeface);
        mul1Group4CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group5CellA = view.findViewById(R.id.mul_1_5_a);
        mul1Group5CellA.setTypeface(impactTypeface);
        mul1Group5CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group5CellB = view.findViewById(R.id.mul_1_5_b);
        mul1Group5CellB.setTypeface(impactTypeface);
        mul1Group5CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group5CellC = view.findViewById(R.id.mul_1_5_c);
        mul1Group5CellC.setTypeface(impactTypeface);
        mul1Group5CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group5CellD = view.findViewById(R.id.mul_1_5_d);
        mul1Group5CellD.setTypeface(impactTypeface);
        mul1Group5CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group5CellE = view.findViewById(R.id.mul_1_5_e);
        mul1Group5CellE.setTypeface(impactTypeface);
        mul1Group5CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group6CellA = view.findViewById(R.id.mul_1_6_a);
        mul1Group6CellA.setTypeface(impactTypeface);
        mul1Group6CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group6CellB = view.findViewById(R.id.mul_1_6_b);
        mul1Group6CellB.setTypeface(impactTypeface);
        mul1Group6CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group6CellC = view.findViewById(R.id.mul_1_6_c);
        mul1Group6CellC.setTypeface(impactTypeface);
        mul1Group6CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group6CellD = view.findViewById(R.id.mul_1_6_d);
        mul1Group6CellD.setTypeface(impactTypeface);
        mul1Group6CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group6CellE = view.findViewById(R.id.mul_1_6_e);
        mul1Group6CellE.setTypeface(impactTypeface);
        mul1Group6CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group7CellA = view.findViewById(R.id.mul_1_7_a);
        mul1Group7CellA.setTypeface(impactTypeface);
        mul1Group7CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group7CellB = view.findViewById(R.id.mul_1_7_b);
        mul1Group7CellB.setTypeface(impactTypeface);
        mul1Group7CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group7CellC = view.findViewById(R.id.mul_1_7_c);
        mul1Group7CellC.setTypeface(impactTypeface);
        mul1Group7CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group7CellD = view.findViewById(R.id.mul_1_7_d);
        mul1Group7CellD.setTypeface(impactTypeface);
        mul1Group7CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group7CellE = view.findViewById(R.id.mul_1_7_e);
        mul1Group7CellE.setTypeface(impactTypeface);
        mul1Group7CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group8CellA = view.findViewById(R.id.mul_1_8_a);
        mul1Group8CellA.setTypeface(impactTypeface);
        mul1Group8CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group8CellB = view.findViewById(R.id.mul_1_8_b);
        mul1Group8CellB.setTypeface(impactTypeface);
        mul1Group8CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group8CellC = view.findViewById(R.id.mul_1_8_c);
        mul1Group8CellC.setTypeface(impactTypeface);
        mul1Group8CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group8CellD = view.findViewById(R.id.mul_1_8_d);
        mul1Group8CellD.setTypeface(impactTypeface);
        mul1Group8CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group8CellE = view.findViewById(R.id.mul_1_8_e);
        mul1Group8CellE.setTypeface(impactTypeface);
        mul1Group8CellE.setTextColor(Color.parseColor("#233777"));
        mul1Group9CellA = view.findViewById(R.id.mul_1_9_a);
        mul1Group9CellA.setTypeface(impactTypeface);
        mul1Group9CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group9CellB = view.findViewById(R.id.mul_1_9_b);
        mul1Group9CellB.setTypeface(impactTypeface);
        mul1Group9CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group9CellC = view.findViewById(R.id.mul_1_9_c);
        mul1Group9CellC.setTypeface(impactTypeface);
        mul1Group9CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group9CellD = view.findViewById(R.id.mul_1_9_d);
        mul1Group9CellD.setTypeface(impactTypeface);
        mul1Group9CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group9CellE = view.findViewById(R.id.mul_1_9_e);
        mul1Group9CellE.setTypeface(impactTypeface);
        mul1Group9CellE.setTextColor(Color.parseColor("#233777"));
        // Group 10 is the last group and matches the ten speak buttons one to one. It uses the
        // two-digit id segment 10 in place of a single digit.
        mul1Group10CellA = view.findViewById(R.id.mul_1_10_a);
        mul1Group10CellA.setTypeface(impactTypeface);
        mul1Group10CellA.setTextColor(Color.parseColor("#233777"));
        mul1Group10CellB = view.findViewById(R.id.mul_1_10_b);
        mul1Group10CellB.setTypeface(impactTypeface);
        mul1Group10CellB.setTextColor(Color.parseColor("#233777"));
        mul1Group10CellC = view.findViewById(R.id.mul_1_10_c);
        mul1Group10CellC.setTypeface(impactTypeface);
        mul1Group10CellC.setTextColor(Color.parseColor("#233777"));
        mul1Group10CellD = view.findViewById(R.id.mul_1_10_d);
        mul1Group10CellD.setTypeface(impactTypeface);
        mul1Group10CellD.setTextColor(Color.parseColor("#233777"));
        mul1Group10CellE = view.findViewById(R.id.mul_1_10_e);
        mul1Group10CellE.setTypeface(impactTypeface);
        mul1Group10CellE.setTextColor(Color.parseColor("#233777"));

//        Return the inflated and configured view
        return view;
    }

    /**
     * Called by the engine once start-up finishes, with SUCCESS or an error status. There are
     * three outcomes: a supported language, an unsupported language, or a failed start-up. Only
     * the failed start-up changes the state of all ten buttons.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Asks for US English. The result codes checked next say whether voice data for that
            // locale is present and supported.
            int result = textToSpeech.setLanguage(Locale.US);

            // When voice data is missing or the locale is not supported, the error is only logged.
            // The buttons keep whatever enabled state and background the layout gave them.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                // On a supported language only the first button is explicitly enabled. The other
                // nine stay as the layout defined them.
                speakButton1.setEnabled(true);
                // An empty utterance sent with QUEUE_FLUSH clears the engine's queue, and no row
                // is read at start-up.
                speak("");
            }

        } else {
            // Start-up failed, so every button is disabled and given the off background one by
            // one. All ten fields must already be set here, which is why onCreateView assigns them
            // before it creates the engine.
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
            // This log tag matches the one used in the language branch, so both errors can be
            // filtered together.
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * The engine is released when the fragment is destroyed, not when its view is. It therefore
     * survives view recreation until onCreateView replaces it.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            // stop() ends the current utterance before shutdown() releases the engine. The engine
            // is released before the call passes to the superclass's onDestroy().
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // The superclass call comes last, as the lifecycle contract requires. Without it Android
        // throws an exception for a missed super call.
        super.onDestroy();
    }
}
