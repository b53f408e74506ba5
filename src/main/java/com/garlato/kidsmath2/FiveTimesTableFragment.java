/*
 * Shows the five times table: onCreateView inflates the learning5 layout, loads three fonts from
 * assets, sets the title's font, and sets black text in the Impact font on fifty table cells. It
 * also wires ten buttons that each speak one fixed equation. Speech runs through a single
 * TextToSpeech engine held in tts, which speak, onInit and onDestroy all use. onCreateView creates
 * the engine after the buttons are looked up. onInit then either sets US English or, if start-up
 * failed, disables all ten buttons and swaps their background. onDestroy stops the engine and
 * releases it.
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

public class FiveTimesTableFragment extends Fragment implements TextToSpeech.OnInitListener {
    /**
     * All three fonts are loaded again on every onCreateView. fontImpact styles the table cells,
     * fontTriforce styles the title, and fontAgency is loaded alongside them.
     */
    Typeface fontImpact, fontAgency, fontTriforce;
    /**
     * Null until the first onCreateView, then replaced each time the view is rebuilt; speak,
     * onInit and onDestroy all read it.
     */
    TextToSpeech tts;

    // button for speak out
    Button speakButton1;
    Button speakButton2;
    Button speakButton3;
    Button speakButton4;
    Button speakButton5;
    Button speakButton6;
    Button speakButton7;
    Button speakButton8;
    Button speakButton9;
    Button speakButton10;

    /**
     * Looked up from top_text_title and given fontTriforce; no text is set here, so its wording
     * comes from the layout.
     */
    TextView titleText;

    // speech Function
    private void speak(String letter) {
        // QUEUE_FLUSH drops whatever is still queued or playing, so tapping a second button cuts
        // off the first equation instead of waiting. Example: tapping button 2 and then button 7
        // plays only "5×7=35" to the end. This three-argument overload takes null for its extra
        // parameters.
        tts.speak(letter, TextToSpeech.QUEUE_FLUSH, null);
    }

    // declaration of all text view
    TextView cell1x1a, cell1x1b, cell1x1c, cell1x1d, cell1x1e;
    /**
     * Fifty cells in ten rows of five: field cell1x<n><letter> is bound in onCreateView to the id
     * mul_1_<n>_<letter>, with n from 1 to 10 and letter from a to e.
     */
    TextView cell1x2a, cell1x2b, cell1x2c, cell1x2d, cell1x2e;
    TextView cell1x3a, cell1x3b, cell1x3c, cell1x3d, cell1x3e;
    TextView cell1x4a, cell1x4b, cell1x4c, cell1x4d, cell1x4e;
    TextView cell1x5a, cell1x5b, cell1x5c, cell1x5d, cell1x5e;
    TextView cell1x6a, cell1x6b, cell1x6c, cell1x6d, cell1x6e;
    TextView cell1x7a, cell1x7b, cell1x7c, cell1x7d, cell1x7e;
    TextView cell1x8a, cell1x8b, cell1x8c, cell1x8d, cell1x8e;
    TextView cell1x9a, cell1x9b, cell1x9c, cell1x9d, cell1x9e;
    TextView cell1x10a, cell1x10b, cell1x10c, cell1x10d, cell1x10e;

    // here starts the main code section of this java file
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; passing true would attach it a second time.
        View view = inflater.inflate(R.layout.learning5, container, false);
        // Only this first getActivity() call is wrapped in requireNonNull, so a null here throws
        // NullPointerException before any font loads. Asset paths are case-sensitive, so each name
        // must match its file under assets/fonts exactly.
        fontImpact = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/impact.ttf");
        // Not wrapped in requireNonNull again: the check on the line above has already thrown if
        // getActivity() returned null.
        fontAgency = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGENCYB.TTF");
        fontTriforce = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TRIFORCE.ttf");

        // initialize title text with their id
        titleText = view.findViewById(R.id.top_text_title);

        // set a font type for ID
        titleText.setTypeface(fontTriforce);

        // buttons for different objects
        speakButton1 = view.findViewById(R.id.btnSpeak1);
        // The lambda ignores its view argument, and each button speaks a fixed literal with the ×
        // sign. Example: button 3 speaks "5×3=15", the product of 5 and 3.
        speakButton1.setOnClickListener(view1 -> speak("5×1=5"));
        speakButton2 = view.findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(view1 -> speak("5×2=10"));
        speakButton3 = view.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(view1 -> speak("5×3=15"));
        speakButton4 = view.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(view1 -> speak("5×4=20"));
        speakButton5 = view.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(view1 -> speak("5×5=25"));
        speakButton6 = view.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(view1 -> speak("5×6=30"));
        speakButton7 = view.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(view1 -> speak("5×7=35"));
        speakButton8 = view.findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(view1 -> speak("5×8=40"));
        speakButton9 = view.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(view1 -> speak("5×9=45"));
        speakButton10 = view.findViewById(R.id.btnSpeak10);
        // The ten literals follow the pattern 5×n=5n for n from 1 to 10, so speakButton10 says
        // "5×10=50"; a new row needs its own button and literal.
        speakButton10.setOnClickListener(view1 -> speak("5×10=50"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (tts != null) {
            tts.shutdown();
        }
        // The context comes from getContext() rather than getActivity(). Binding to the engine is
        // asynchronous, so its result arrives later through onInit(status) on this fragment.
        tts = new TextToSpeech(getContext(), this);

        // table rows and columns
        cell1x1a = view.findViewById(R.id.mul_1_1_a);
        cell1x1a.setTypeface(fontImpact);
        // "#000000" has no alpha digits, so parseColor returns fully opaque black; every one of
        // the fifty cells repeats this same font and colour pair.
        cell1x1a.setTextColor(Color.parseColor("#000000"));
        cell1x1b = view.findViewById(R.id.mul_1_1_b);
        cell1x1b.setTypeface(fontImpact);
        cell1x1b.setTextColor(Color.parseColor("#000000"));
        cell1x1c = view.findViewById(R.id.mul_1_1_c);
        cell1x1c.setTypeface(fontImpact);
        cell1x1c.setTextColor(Color.parseColor("#000000"));
        cell1x1d = view.findViewById(R.id.mul_1_1_d);
        cell1x1d.setTypeface(fontImpact);
        cell1x1d.setTextColor(Color.parseColor("#000000"));
        cell1x1e = view.findViewById(R.id.mul_1_1_e);
        cell1x1e.setTypeface(fontImpact);
        cell1x1e.setTextColor(Color.parseColor("#000000"));

        // Row 2 repeats row 1's steps for the ids mul_1_2_a to mul_1_2_e; each row must use its
        // own ids or two fields would point at the same view.
        cell1x2a = view.findViewById(R.id.mul_1_2_a);
        cell1x2a.setTypeface(fontImpact);
        cell1x2a.setTextColor(Color.parseColor("#000000"));
        cell1x2b = view.findViewById(R.id.mul_1_2_b);
        cell1x2b.setTypeface(fontImpact);
        cell1x2b.setTextColor(Color.parseColor("#000000"));
        cell1x2c = view.findViewById(R.id.mul_1_2_c);
        cell1x2c.setTypeface(fontImpact);
        cell1x2c.setTextColor(Color.parseColor("#000000"));
        cell1x2d = view.findViewById(R.id.mul_1_2_d);
        cell1x2d.setTypeface(fontImpact);
        cell1x2d.setTextColor(Color.parseColor("#000000"));
        cell1x2e = view.findViewById(R.id.mul_1_2_e);
        cell1x2e.setTypeface(fontImpact);
        cell1x2e.setTextColor(Color.parseColor("#000000"));

       cell1x3a = view.findViewById(R.id.mul_1_3_a);
       cell1x3a.setTypeface(fontImpact);
       cell1x3a.setTextColor(Color.parseColor("#000000"));
       cell1x3b = view.findViewById(R.id.mul_1_3_b);
       cell1x3b.setTypeface(fontImpact);
       cell1x3b.setTextColor(Color.parseColor("#000000"));
       cell1x3c = view.findViewById(R.id.mul_1_3_c);
       cell1x3c.setTypeface(fontImpact);
       cell1x3c.setTextColor(Color.parseColor("#000000"));
       cell1x3d = view.findViewById(R.id.mul_1_3_d);
       cell1x3d.setTypeface(fontImpact);
       cell1x3d.setTextColor(Color.parseColor("#000000"));
       cell1x3e = view.findViewById(R.id.mul_1_3_e);
       cell1x3e.setTypeface(fontImpact);
       cell1x3e.setTextColor(Color.parseColor("#000000"));

       cell1x4a = view.findViewById(R.id.mul_1_4_a);
       cell1x4a.setTypeface(fontImpact);
       cell1x4a.setTextColor(Color.parseColor("#000000"));
       cell1x4b = view.findViewById(R.id.mul_1_4_b);
       cell1x4b.setTypeface(fontImpact);
       cell1x4b.setTextColor(Color.parseColor("#000000"));
       cell1x4c = view.findViewById(R.id.mul_1_4_c);
       cell1x4c.setTypeface(fontImpact);
       cell1x4c.setTextColor(Color.parseColor("#000000"));
       cell1x4d = view.findViewById(R.id.mul_1_4_d);
       cell1x4d.setTypeface(fontImpact);
       cell1x4d.setTextColor(Color.parseColor("#000000"));
       cell1x4e = view.findViewById(R.id.mul_1_4_e);
       cell1x4e.setTypeface(fontImpact);
       cell1x4e.setTextColor(Color.parseColor("#000000"));

      // Row 5 follows the same pattern; the leading whitespace changes from row to row, but every
      // row does the same three steps per cell.
      cell1x5a = view.findViewById(R.id.mul_1_5_a);
      cell1x5a.setTypeface(fontImpact);
      cell1x5a.setTextColor(Color.parseColor("#000000"));
      cell1x5b = view.findViewById(R.id.mul_1_5_b);
      cell1x5b.setTypeface(fontImpact);
      cell1x5b.setTextColor(Color.parseColor("#000000"));
      cell1x5c = view.findViewById(R.id.mul_1_5_c);
      cell1x5c.setTypeface(fontImpact);
      cell1x5c.setTextColor(Color.parseColor("#000000"));
      cell1x5d = view.findViewById(R.id.mul_1_5_d);
      cell1x5d.setTypeface(fontImpact);
      cell1x5d.setTextColor(Color.parseColor("#000000"));
      cell1x5e = view.findViewById(R.id.mul_1_5_e);
      cell1x5e.setTypeface(fontImpact);
      cell1x5e.setTextColor(Color.parseColor("#000000"));

      cell1x6a = view.findViewById(R.id.mul_1_6_a);
      cell1x6a.setTypeface(fontImpact);
      cell1x6a.setTextColor(Color.parseColor("#000000"));
      cell1x6b = view.findViewById(R.id.mul_1_6_b);
      cell1x6b.setTypeface(fontImpact);
      cell1x6b.setTextColor(Color.parseColor("#000000"));
      cell1x6c = view.findViewById(R.id.mul_1_6_c);
      cell1x6c.setTypeface(fontImpact);
      cell1x6c.setTextColor(Color.parseColor("#000000"));
      cell1x6d = view.findViewById(R.id.mul_1_6_d);
      cell1x6d.setTypeface(fontImpact);
      cell1x6d.setTextColor(Color.parseColor("#000000"));
      cell1x6e = view.findViewById(R.id.mul_1_6_e);
      cell1x6e.setTypeface(fontImpact);
      cell1x6e.setTextColor(Color.parseColor("#000000"));

     cell1x7a = view.findViewById(R.id.mul_1_7_a);
     cell1x7a.setTypeface(fontImpact);
     cell1x7a.setTextColor(Color.parseColor("#000000"));
     cell1x7b = view.findViewById(R.id.mul_1_7_b);
     cell1x7b.setTypeface(fontImpact);
     cell1x7b.setTextColor(Color.parseColor("#000000"));
     cell1x7c = view.findViewById(R.id.mul_1_7_c);
     cell1x7c.setTypeface(fontImpact);
     cell1x7c.setTextColor(Color.parseColor("#000000"));
     cell1x7d = view.findViewById(R.id.mul_1_7_d);
     cell1x7d.setTypeface(fontImpact);
     cell1x7d.setTextColor(Color.parseColor("#000000"));
     cell1x7e = view.findViewById(R.id.mul_1_7_e);
     cell1x7e.setTypeface(fontImpact);
     cell1x7e.setTextColor(Color.parseColor("#000000"));

    cell1x8a = view.findViewById(R.id.mul_1_8_a);
    cell1x8a.setTypeface(fontImpact);
    cell1x8a.setTextColor(Color.parseColor("#000000"));
    cell1x8b = view.findViewById(R.id.mul_1_8_b);
    cell1x8b.setTypeface(fontImpact);
    cell1x8b.setTextColor(Color.parseColor("#000000"));
    cell1x8c = view.findViewById(R.id.mul_1_8_c);
    cell1x8c.setTypeface(fontImpact);
    cell1x8c.setTextColor(Color.parseColor("#000000"));
    cell1x8d = view.findViewById(R.id.mul_1_8_d);
    cell1x8d.setTypeface(fontImpact);
    cell1x8d.setTextColor(Color.parseColor("#000000"));
    cell1x8e = view.findViewById(R.id.mul_1_8_e);
    cell1x8e.setTypeface(fontImpact);
    cell1x8e.setTextColor(Color.parseColor("#000000"));

   cell1x9a = view.findViewById(R.id.mul_1_9_a);
   cell1x9a.setTypeface(fontImpact);
   cell1x9a.setTextColor(Color.parseColor("#000000"));
   cell1x9b = view.findViewById(R.id.mul_1_9_b);
   cell1x9b.setTypeface(fontImpact);
   cell1x9b.setTextColor(Color.parseColor("#000000"));
   cell1x9c = view.findViewById(R.id.mul_1_9_c);
   cell1x9c.setTypeface(fontImpact);
   cell1x9c.setTextColor(Color.parseColor("#000000"));
   cell1x9d = view.findViewById(R.id.mul_1_9_d);
   cell1x9d.setTypeface(fontImpact);
   cell1x9d.setTextColor(Color.parseColor("#000000"));
   cell1x9e = view.findViewById(R.id.mul_1_9_e);
   cell1x9e.setTypeface(fontImpact);
   cell1x9e.setTextColor(Color.parseColor("#000000"));

  // Row 10 is the last one; any cell missing from the layout makes findViewById return null and
  // the following setTypeface call throw.
  cell1x10a = view.findViewById(R.id.mul_1_10_a);
  cell1x10a.setTypeface(fontImpact);
  cell1x10a.setTextColor(Color.parseColor("#000000"));
  cell1x10b = view.findViewById(R.id.mul_1_10_b);
  cell1x10b.setTypeface(fontImpact);
  cell1x10b.setTextColor(Color.parseColor("#000000"));
  cell1x10c = view.findViewById(R.id.mul_1_10_c);
  cell1x10c.setTypeface(fontImpact);
  cell1x10c.setTextColor(Color.parseColor("#000000"));
  cell1x10d = view.findViewById(R.id.mul_1_10_d);
  cell1x10d.setTypeface(fontImpact);
  cell1x10d.setTextColor(Color.parseColor("#000000"));
  cell1x10e = view.findViewById(R.id.mul_1_10_e);
  cell1x10e.setTypeface(fontImpact);
  cell1x10e.setTextColor(Color.parseColor("#000000"));

     // The inflated view becomes the fragment's root; the fields keep references to its children
     // until the next onCreateView replaces them.
     return view;
    }

    // on initialization of tts object on some special cases
    @Override
    public void onInit(int status) {
        // Assigned on both paths that reach the Log.e call; the fully successful path returns
        // early, so nothing is logged then.
        String msg;
        if(status == TextToSpeech.SUCCESS) {
            // setLanguage reports missing data or an unsupported language through the two codes
            // checked next; any other result, such as the language being available, counts as
            // success.
            int result = tts.setLanguage(Locale.US);
            if(result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED){
                // On this path the buttons keep their current enabled state and background; the
                // only visible effect is the log line.
                msg = "This Language is not supported";
            } else {
                // This branch re-enables speakButton1 only; the other nine keep whatever enabled
                // state they already have.
                speakButton1.setEnabled(true);
                // An empty string with QUEUE_FLUSH clears anything queued before the language was
                // set, and nothing audible is spoken.
                this.speak("");
                return;
            }
        } else {
            // Start-up failure: each of the ten buttons is disabled and shown with the
            // ic_speak_out_off drawable, so no tap can reach speak on an engine that never
            // started.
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

            msg = "Initilization Failed!";
        }
        // Both failure messages go out at error level under the tag "TTS".
        Log.e("TTS", msg);

    }


    /**
     * Cleanup lives in onDestroy rather than onDestroyView, so the engine outlives a rebuilt view;
     * that is why onCreateView shuts down any engine it finds before making a new one.
     */
    @Override
    public void onDestroy() {
        // Shutdown TTS
        if (tts != null) {
            // stop halts any current utterance before shutdown releases the engine. The null check
            // covers onDestroy() running when onCreateView never did. tts is not cleared
            // afterwards, so it must not be used again.
            tts.stop();
            tts.shutdown();
        }
        // The superclass call comes after the engine is released, so the fragment's own teardown
        // finishes last.
        super.onDestroy();
    }
}
