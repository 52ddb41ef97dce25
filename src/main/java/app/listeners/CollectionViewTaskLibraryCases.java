// CollectionViewTask's library-internal cases: ProcessLifecycleOwner dispatch (10), Firestore LocalStore/SQLiteSchema/AsyncQueue (12-14), FCM (15), gRPC session (19); and the kinds no caller constructs (4 library picker, 6 colour picker swatches).
/*
import app.grpc.GrpcSession;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.SQLiteSchema;
import com.google.firebase.firestore.util.AsyncQueue;
            case 10:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) obj;
                int resumedCount = owner.b;
                LifecycleRegistry registry = owner.f;
                // ON_PAUSE goes out only when b is 0, and c is set just before it. The ON_STOP
                // check below can therefore pass in the same run when a is also 0, and it then
                // sets d.
                if (resumedCount == 0) {
                    owner.c = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            case 12:
                LocalStore.o((LocalStore) obj);
                return;
            case 13:
                SQLiteDatabase sQLiteDatabase = ((SQLiteSchema) obj).a;
                // Creates three index tables and a read_time index on remote_documents, which must
                // already have read_time_seconds and read_time_nanos. There is no IF NOT EXISTS,
                // so running this on a database that already holds these objects throws
                // SQLException.
                sQLiteDatabase.execSQL("CREATE TABLE index_configuration (index_id INTEGER, collection_group TEXT, index_proto BLOB, PRIMARY KEY (index_id))");
                sQLiteDatabase.execSQL("CREATE TABLE index_state (index_id INTEGER, uid TEXT, sequence_number INTEGER, read_time_seconds INTEGER, read_time_nanos INTEGER, document_key TEXT, largest_batch_id INTEGER, PRIMARY KEY (index_id, uid))");
                sQLiteDatabase.execSQL("CREATE TABLE index_entries (index_id INTEGER, uid TEXT, array_value BLOB, directional_value BLOB, document_key TEXT, PRIMARY KEY (index_id, uid, array_value, directional_value, document_key))");
                sQLiteDatabase.execSQL("CREATE INDEX read_time ON remote_documents(read_time_seconds, read_time_nanos)");
                return;
            case 14:
                AsyncQueue.DelayedTask.a((AsyncQueue.DelayedTask) obj);
                return;
            case 15:
                FirebaseMessaging.i((FirebaseMessaging) obj);
                return;
            case 19:
                ((GrpcSession) obj).execute();
                return;
            case 4:
                LibraryPicker.PickResult pickResult = ((LibraryPicker) obj).result;
                LibraryPicker.LibrarySource librarySource = LibraryPicker.LibrarySource.CloudLibrary;
                // The source is set to CloudLibrary before the callback runs, so the callback sees
                // it. The picker closes only after the callback returns.
                pickResult.source = librarySource;
                LibraryPicker picker = (LibraryPicker) obj;
                picker.callback.onResult(picker.result);
                ((LibraryPicker) obj).close();
                return;
            case 6:
                ColorPickerFragment fragment2 = (ColorPickerFragment) obj;
                LinearLayout linearLayout = fragment2.binding.swatchContainer;
                float f = (float) 50;
                int swatchSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, fragment2.getResources().getDisplayMetrics());
                // If the container is not measured yet, its width is 0, spacing starts negative,
                // the loop never runs and two columns remain.
                int spacing = linearLayout.getWidth() - swatchSize * 2;
                int columns = 2;
                // Add columns until the gap between swatches is small enough
                while (spacing > swatchSize * 0.4) {
                    // Example: a 1000 px container with 150 px swatches (50 dp at density 3) goes
                    // from 2 to 6 columns with gaps of 275, 133, 62 and 20 px. It stops once the
                    // gap is at most 60 px, and 6 × 150 + 5 × 20 fills 1000 px exactly.
                    int nextColumns = columns + 1;
                    // The width left over is split by the old count, because nextColumns swatches
                    // leave that many gaps between them.
                    spacing = (linearLayout.getWidth() - nextColumns * swatchSize) / columns;
                    columns = nextColumns;
                }
                int surfaceColor = ThemeColors.resolveColor(fragment2.getThemedContext(), R.attr.colorSurface);
                boolean first = true;
                int index = 0;
                LinearLayout linearLayout2 = null;
                while (index < fragment2.savedColors.size()) {
                    // A new row starts every columns swatches. Its first swatch gets no left
                    // margin, and every swatch gets spacing below it.
                    if (index % columns == 0) {
                        FragmentActivity activity2 = fragment2.getActivity();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.gravity = 8388611; // Gravity.START
                        linearLayout2 = new LinearLayout(activity2);
                        linearLayout2.setLayoutParams(layoutParams);
                        linearLayout2.setClipChildren(false);
                        linearLayout2.setClipToPadding(false);
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout2.setPadding(0, 0, 0, 0);
                        linearLayout2.setHorizontalGravity(8388611);
                        linearLayout2.setGravity(8388611);
                        linearLayout.addView(linearLayout2);
                        first = true;
                    }
                    FragmentActivity activity3 = fragment2.getActivity();
                    int color = fragment2.savedColors.get(index).intValue();
                    // Only swatches equal to initialColor carry the target marker. Its tint offset
                    // is -100 when average brightness is above 127 and +100 otherwise.
                    boolean selected = fragment2.savedColors.get(index).intValue() == fragment2.initialColor;
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, fragment2.getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(size, size);
                    layoutParams2.setMargins(first ? 0 : spacing, 0, 0, spacing);
                    ImageButton button = new ImageButton(activity3);
                    button.setLayoutParams(layoutParams2);
                    button.setBackground(ShapeDrawables.createSwatch(color, color, surfaceColor));
                    if (selected) {
                        button.setImageResource(R.drawable.target);
                        button.setColorFilter(CanvasUtils.brightenColor(color, CanvasUtils.averageBrightness(color) > 127.0f ? -100 : 100));
                    }
                    button.setOnClickListener(new ColorSwatchClickListener(fragment2, color, 0));
                    // Integer.toHexString gives the unsigned form without padding, so 0xFF2196F3
                    // reads as "ff2196f3" and 0x00FF0000 as "ff0000".
                    button.setContentDescription("Set color to #" + Integer.toHexString(color));
                    linearLayout2.addView(button);
                    index = index + 1;
                    first = false;
                }
                return;
import app.easing.ui.ColorPickerFragment;
import app.easing.ui.ColorSwatchClickListener;
import app.easing.ui.LibraryPicker;
import app.drawing.ShapeDrawables;
import app.graphics.CanvasUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mitazo.wristwear.pujieblack.R;
*/
