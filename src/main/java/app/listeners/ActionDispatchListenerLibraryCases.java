// ActionDispatchListener's library-internal case: MaterialDatePicker's input-mode toggle (case 20).
/*
import com.google.android.material.datepicker.q_2;

            case 20:
                q_2 datePicker = (q_2) target;
                datePicker.d0.setEnabled(datePicker.F().n0());
                datePicker.b0.toggle();
                // Q flips between 0 and 1; any value other than 1 becomes 1.
                datePicker.Q = datePicker.Q != 1 ? 1 : 0;
                datePicker.J(datePicker.b0);
                datePicker.I();
                return;
*/
