/*
 * Shows a fixed three-times table and reads each of its ten facts aloud through the Android
 * text-to-speech engine. onCreateView inflates the layout, applies bundled fonts and one text
 * color to the title and fifty cell views, gives each of ten speak buttons a listener with a fixed
 * sentence, and then creates the engine with this fragment as its listener. The engine calls back
 * into onInit, which sets US English on success or disables and restyles the speak buttons on
 * failure. Fields are shared between these callbacks, and onDestroy stops and releases the engine.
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
 * Implements the engine's init listener itself, so the TextToSpeech built in onCreateView reports
 * its start-up result to onInit on this same instance.
 */
public class Times3TableFragment extends Fragment implements TextToSpeech.OnInitListener{





    /**
     * Fifty cells, ten rows of five (a to e), matching layout ids mul_1_1_a through mul_1_10_e.
     * The code only sets their font and color, so their text comes from the layout.
     */
    TextView titleView, cell1_1a,cell1_1b,cell1_1c,cell1_1d,cell1_1e,
            cell1_2a,cell1_2b,cell1_2c,cell1_2d,cell1_2e,
            cell1_3a,cell1_3b,cell1_3c,cell1_3d,cell1_3e,
            cell1_4a,cell1_4b,cell1_4c,cell1_4d,cell1_4e,
            cell1_5a,cell1_5b,cell1_5c,cell1_5d,cell1_5e,
            cell1_6a,cell1_6b,cell1_6c,cell1_6d,cell1_6e,
            cell1_7a,cell1_7b,cell1_7c,cell1_7d,cell1_7e,
            cell1_8a,cell1_8b,cell1_8c,cell1_8d,cell1_8e,
            cell1_9a,cell1_9b,cell1_9c,cell1_9d,cell1_9e,
            cell1_10a,cell1_10b,cell1_10c,cell1_10d,cell1_10e;

    /**
     * One button per row of the table. onInit reads all ten, so they must be assigned before the
     * engine is created.
     */
    Button speakButton1, speakButton2,speakButton3,
            speakButton4,speakButton5,speakButton6,
            speakButton7,speakButton8,speakButton9,speakButton10;



    /**
     * Loaded from the app's assets each time the view is created. Impact is used for every table
     * cell.
     */
    Typeface impactTypeface;
    /**
     * Agency is loaded but never applied here. Triforce is used only for the title.
     */
    Typeface agencyTypeface, triforceTypeface;

    /**
     * Null until the first onCreateView. It is replaced each time the view is made, and released
     * in onDestroy.
     */
    TextToSpeech textToSpeech;


    /**
     * Kept public and empty because the fragment framework recreates fragments through a
     * no-argument constructor.
     */
    public Times3TableFragment() {
    }




    /**
     * QUEUE_FLUSH drops anything still playing or queued, so tapping a second button cuts off the
     * first fact rather than waiting. Passing null parameters leaves the engine defaults in place.
     */
    private void speak(String message) {
        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.learning3, container, false);




        // requireNonNull throws NullPointerException if the fragment has no activity. The two
        // getActivity calls below rely on this check having passed.
        impactTypeface =  Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/impact.ttf");
        agencyTypeface =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGENCYB.TTF");
        triforceTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TRIFORCE.ttf");

        // The title alone gets the Triforce face.
        titleView= rootView.findViewById(R.id.top_text_title);
        titleView.setTypeface(triforceTypeface);


        // Each listener speaks a fixed string built from "3", the Unicode multiplication sign and
        // the product. For example, button 4 yields "3×4=12", and the engine reads the sign as a
        // word.
        speakButton1 =  rootView.findViewById(R.id.btnSpeak1);
        speakButton1.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"1=3");
        });
        speakButton2=  rootView.findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"2=6");
        });

        speakButton3=  rootView.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"3=9");
        });

        speakButton4=  rootView.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"4=12");
        });

        speakButton5=  rootView.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"5=15");
        });

        speakButton6=  rootView.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"6=18");
        });

        speakButton7=  rootView.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"7=21");
        });

        speakButton8=  rootView.findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"8=24");
        });

        speakButton9=  rootView.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(v -> {
            speak("3"+"\u00D7"+"9=27");
        });

        speakButton10=  rootView.findViewById(R.id.btnSpeak10);
        speakButton10.setOnClickListener(v -> {
            // Here 10 is an int, but a String is already on its left, so concatenation gives
            // "3×10=30", the same form as the other rows.
            speak("3"+"\u00D7"+10+"=30");
        });

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // The second argument makes this fragment the listener, which is why onInit runs here once
        // start-up finishes.
        textToSpeech = new TextToSpeech(getContext(), this);



        // Every cell follows the same three steps: find by id, set the Impact face, set one shared
        // color. parseColor accepts "#RRGGBB" text and throws IllegalArgumentException on a
        // malformed string, so all fifty calls depend on this one literal.
        cell1_1a= rootView.findViewById(R.id.mul_1_1_a);
        cell1_1a.setTypeface(impactTypeface);
        cell1_1a.setTextColor(Color.parseColor("#4a320c"));

        cell1_1b= rootView.findViewById(R.id.mul_1_1_b);
        cell1_1b.setTypeface(impactTypeface);
        cell1_1b.setTextColor(Color.parseColor("#4a320c"));


        cell1_1c= rootView.findViewById(R.id.mul_1_1_c);
        cell1_1c.setTypeface(impactTypeface);
        cell1_1c.setTextColor(Color.parseColor("#4a320c"));


        cell1_1d= rootView.findViewById(R.id.mul_1_1_d);
        cell1_1d.setTypeface(impactTypeface);
        cell1_1d.setTextColor(Color.parseColor("#4a320c"));


        cell1_1e= rootView.findViewById(R.id.mul_1_1_e);
        cell1_1e.setTypeface(impactTypeface);
        cell1_1e.setTextColor(Color.parseColor("#4a320c"));


        // Row 2 starts here. Ids run mul_1_2_a to mul_1_2_e, in the same column order as row 1.
        cell1_2a= rootView.findViewById(R.id.mul_1_2_a);
        cell1_2a.setTypeface(impactTypeface);
        cell1_2a.setTextColor(Color.parseColor("#4a320c"));



        cell1_2b= rootView.findViewById(R.id.mul_1_2_b);
        cell1_2b.setTypeface(impactTypeface);
        cell1_2b.setTextColor(Color.parseColor("#4a320c"));


        cell1_2c= rootView.findViewById(R.id.mul_1_2_c);
        cell1_2c.setTypeface(impactTypeface);
        cell1_2c.setTextColor(Color.parseColor("#4a320c"));


        cell1_2d= rootView.findViewById(R.id.mul_1_2_d);
        cell1_2d.setTypeface(impactTypeface);
        cell1_2d.setTextColor(Color.parseColor("#4a320c"));


        cell1_2e= rootView.findViewById(R.id.mul_1_2_e);
        cell1_2e.setTypeface(impactTypeface);
        cell1_2e.setTextColor(Color.parseColor("#4a320c"));




        cell1_3a= rootView.findViewById(R.id.mul_1_3_a);
        cell1_3a.setTypeface(impactTypeface);
        cell1_3a.setTextColor(Color.parseColor("#4a320c"));



        cell1_3b= rootView.findViewById(R.id.mul_1_3_b);
        cell1_3b.setTypeface(impactTypeface);
        cell1_3b.setTextColor(Color.parseColor("#4a320c"));



        cell1_3c= rootView.findViewById(R.id.mul_1_3_c);
        cell1_3c.setTypeface(impactTypeface);
        cell1_3c.setTextColor(Color.parseColor("#4a320c"));



        cell1_3d= rootView.findViewById(R.id.mul_1_3_d);
        cell1_3d.setTypeface(impactTypeface);
        cell1_3d.setTextColor(Color.parseColor("#4a320c"));



        cell1_3e= rootView.findViewById(R.id.mul_1_3_e);
        cell1_3e.setTypeface(impactTypeface);
        cell1_3e.setTextColor(Color.parseColor("#4a320c"));




        cell1_4a= rootView.findViewById(R.id.mul_1_4_a);
        cell1_4a.setTypeface(impactTypeface);
        cell1_4a.setTextColor(Color.parseColor("#4a320c"));



        cell1_4b= rootView.findViewById(R.id.mul_1_4_b);
        cell1_4b.setTypeface(impactTypeface);
        cell1_4b.setTextColor(Color.parseColor("#4a320c"));



        cell1_4c= rootView.findViewById(R.id.mul_1_4_c);
        cell1_4c.setTypeface(impactTypeface);
        cell1_4c.setTextColor(Color.parseColor("#4a320c"));



        cell1_4d= rootView.findViewById(R.id.mul_1_4_d);
        cell1_4d.setTypeface(impactTypeface);
        cell1_4d.setTextColor(Color.parseColor("#4a320c"));



        cell1_4e= rootView.findViewById(R.id.mul_1_4_e);
        cell1_4e.setTypeface(impactTypeface);
        cell1_4e.setTextColor(Color.parseColor("#4a320c"));






        // Row 5. The pattern is unchanged, so a new column or style change has to be repeated in
        // all ten row blocks.
        cell1_5a= rootView.findViewById(R.id.mul_1_5_a);
        cell1_5a.setTypeface(impactTypeface);
        cell1_5a.setTextColor(Color.parseColor("#4a320c"));




        cell1_5b= rootView.findViewById(R.id.mul_1_5_b);
        cell1_5b.setTypeface(impactTypeface);
        cell1_5b.setTextColor(Color.parseColor("#4a320c"));




        cell1_5c= rootView.findViewById(R.id.mul_1_5_c);
        cell1_5c.setTypeface(impactTypeface);
        cell1_5c.setTextColor(Color.parseColor("#4a320c"));




        cell1_5d= rootView.findViewById(R.id.mul_1_5_d);
        cell1_5d.setTypeface(impactTypeface);
        cell1_5d.setTextColor(Color.parseColor("#4a320c"));




        cell1_5e= rootView.findViewById(R.id.mul_1_5_e);
        cell1_5e.setTypeface(impactTypeface);
        cell1_5e.setTextColor(Color.parseColor("#4a320c"));






        cell1_6a= rootView.findViewById(R.id.mul_1_6_a);
        cell1_6a.setTypeface(impactTypeface);
        cell1_6a.setTextColor(Color.parseColor("#4a320c"));




        cell1_6b= rootView.findViewById(R.id.mul_1_6_b);
        cell1_6b.setTypeface(impactTypeface);
        cell1_6b.setTextColor(Color.parseColor("#4a320c"));




        cell1_6c= rootView.findViewById(R.id.mul_1_6_c);
        cell1_6c.setTypeface(impactTypeface);
        cell1_6c.setTextColor(Color.parseColor("#4a320c"));




        cell1_6d= rootView.findViewById(R.id.mul_1_6_d);
        cell1_6d.setTypeface(impactTypeface);
        cell1_6d.setTextColor(Color.parseColor("#4a320c"));




        cell1_6e= rootView.findViewById(R.id.mul_1_6_e);
        cell1_6e.setTypeface(impactTypeface);
        cell1_6e.setTextColor(Color.parseColor("#4a320c"));




        cell1_7a= rootView.findViewById(R.id.mul_1_7_a);
        cell1_7a.setTypeface(impactTypeface);
        cell1_7a.setTextColor(Color.parseColor("#4a320c"));




        cell1_7b= rootView.findViewById(R.id.mul_1_7_b);
        cell1_7b.setTypeface(impactTypeface);
        cell1_7b.setTextColor(Color.parseColor("#4a320c"));




        cell1_7c= rootView.findViewById(R.id.mul_1_7_c);
        cell1_7c.setTypeface(impactTypeface);
        cell1_7c.setTextColor(Color.parseColor("#4a320c"));




        cell1_7d= rootView.findViewById(R.id.mul_1_7_d);
        cell1_7d.setTypeface(impactTypeface);
        cell1_7d.setTextColor(Color.parseColor("#4a320c"));




        cell1_7e= rootView.findViewById(R.id.mul_1_7_e);
        cell1_7e.setTypeface(impactTypeface);
        cell1_7e.setTextColor(Color.parseColor("#4a320c"));





        cell1_8a= rootView.findViewById(R.id.mul_1_8_a);
        cell1_8a.setTypeface(impactTypeface);
        cell1_8a.setTextColor(Color.parseColor("#4a320c"));




        cell1_8b= rootView.findViewById(R.id.mul_1_8_b);
        cell1_8b.setTypeface(impactTypeface);
        cell1_8b.setTextColor(Color.parseColor("#4a320c"));




        cell1_8c= rootView.findViewById(R.id.mul_1_8_c);
        cell1_8c.setTypeface(impactTypeface);
        cell1_8c.setTextColor(Color.parseColor("#4a320c"));




        cell1_8d= rootView.findViewById(R.id.mul_1_8_d);
        cell1_8d.setTypeface(impactTypeface);
        cell1_8d.setTextColor(Color.parseColor("#4a320c"));




        cell1_8e= rootView.findViewById(R.id.mul_1_8_e);
        cell1_8e.setTypeface(impactTypeface);
        cell1_8e.setTextColor(Color.parseColor("#4a320c"));




        cell1_9a= rootView.findViewById(R.id.mul_1_9_a);
        cell1_9a.setTypeface(impactTypeface);
        cell1_9a.setTextColor(Color.parseColor("#4a320c"));




        cell1_9b= rootView.findViewById(R.id.mul_1_9_b);
        cell1_9b.setTypeface(impactTypeface);
        cell1_9b.setTextColor(Color.parseColor("#4a320c"));




        cell1_9c= rootView.findViewById(R.id.mul_1_9_c);
        cell1_9c.setTypeface(impactTypeface);
        cell1_9c.setTextColor(Color.parseColor("#4a320c"));




        cell1_9d= rootView.findViewById(R.id.mul_1_9_d);
        cell1_9d.setTypeface(impactTypeface);
        cell1_9d.setTextColor(Color.parseColor("#4a320c"));




        cell1_9e= rootView.findViewById(R.id.mul_1_9_e);
        cell1_9e.setTypeface(impactTypeface);
        cell1_9e.setTextColor(Color.parseColor("#4a320c"));




        // Last row. Its ids use the two-digit row number, mul_1_10_a to mul_1_10_e.
        cell1_10a= rootView.findViewById(R.id.mul_1_10_a);
        cell1_10a.setTypeface(impactTypeface);
        cell1_10a.setTextColor(Color.parseColor("#4a320c"));




        cell1_10b= rootView.findViewById(R.id.mul_1_10_b);
        cell1_10b.setTypeface(impactTypeface);
        cell1_10b.setTextColor(Color.parseColor("#4a320c"));




        cell1_10c= rootView.findViewById(R.id.mul_1_10_c);
        cell1_10c.setTypeface(impactTypeface);
        cell1_10c.setTextColor(Color.parseColor("#4a320c"));




        cell1_10d= rootView.findViewById(R.id.mul_1_10_d);
        cell1_10d.setTypeface(impactTypeface);
        cell1_10d.setTextColor(Color.parseColor("#4a320c"));




        cell1_10e= rootView.findViewById(R.id.mul_1_10_e);
        cell1_10e.setTypeface(impactTypeface);
        cell1_10e.setTextColor(Color.parseColor("#4a320c"));









        // The fields now hold references into this view tree, and onInit uses them later.
        return rootView;


    }

    /**
     * Called by the engine once start-up ends. A success status means the engine can take a
     * language and speech. Any other status means it cannot be used.
     */
    @Override
    public void onInit(int status) {
        if (status== TextToSpeech.SUCCESS){
            // setLanguage returns a status code. Only the two failure codes below are treated as
            // errors; any other result counts as usable.
            int result=textToSpeech.setLanguage(Locale.US);
            // On a missing or unsupported language this branch only logs. The buttons keep their
            // state, so taps still go to the engine.
            if (result==TextToSpeech.LANG_MISSING_DATA || result== TextToSpeech.LANG_NOT_SUPPORTED)
                Log.e("TTS", "This Language is not supported");



            else {


                // Only button 1 is explicitly enabled here. The other nine keep whatever enabled
                // state the layout gave them.
                speakButton1.setEnabled(true);
                // An empty utterance with QUEUE_FLUSH clears the queue without saying anything
                // audible.
                speak("");
            }
        }else {

            // Failure path: all ten buttons are disabled and given the "off" background so they
            // look unavailable. This reads fields set in onCreateView.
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


            // Same "TTS" tag as the language error, so both failures show up under one log filter.
            Log.e("TTS","Initilization Failed!");
        }



    }

    /**
     * Runs when the fragment itself is destroyed, not when only its view is. The engine therefore
     * lives across view recreation until onCreateView replaces it.
     */
    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView ever created an engine.
        if (textToSpeech!= null){
            // stop halts speech in progress, and shutdown then releases the engine's resources.
            // After this the instance must not be used again.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // The superclass call comes last, so the engine is released while the fragment is still in
        // a valid state.
        super.onDestroy();
    }
}
