package app.observer;

import com.mitazo.wristwear.pujielib.data.ForegroundService;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;

import app.ads.SyncData;
import app.healthconnect.ExerciseOfLastWeekCoroutineKt;
import app.healthconnect.HealthRepository;
import app.healthconnect.HrDataOfTodayCoroutineKt;
import app.healthconnect.StepsOfLastWeekCoroutineKt;
import app.ui.prefs.ServiceStopCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The Health Connect update that ForegroundService runs for one start: the steps and the cycling,
 * walking and running durations of the last seven days and today's heart rate go into the phone
 * fitness data, which is saved; then the service announces completion and stops.
 */
public final class ServiceUpdateTask implements Runnable {
    /** Health Connect exercise types: biking 8, walking 79, running 56. */
    static final Integer[] EXERCISE_TYPES = {8, 79, 56};

    public final ForegroundService context;
    public final ForegroundService service;
    public final int startId;

    public ServiceUpdateTask(ForegroundService context, ForegroundService service, int startId) {
        this.context = context;
        this.service = service;
        this.startId = startId;
    }

    @Override
    public void run() {
        ZonedDateTime now2 = ZonedDateTime.now();
        ZonedDateTime today = now2.truncatedTo(ChronoUnit.DAYS);
        HealthRepository.Companion repository = HealthRepository.Companion;
        int[] steps = new int[7];
        HashMap<Integer, int[]> exercise = new HashMap<>();
        for (Integer type : EXERCISE_TYPES) {
            exercise.put(type, new int[7]);
        }
        Ref.ObjectRef<SyncData.HeartRateData> heartRate = new Ref.ObjectRef<>();
        try {
            ServiceUpdateTask.<Unit>block((scope, c) -> StepsOfLastWeekCoroutineKt.getStepsOfLastWeek(today, now2, steps, repository, context, null, c));
            ServiceUpdateTask.<Unit>block((scope, c) -> ExerciseOfLastWeekCoroutineKt.getExerciseOfLastWeek(today, now2, repository, context, EXERCISE_TYPES, null, exercise, c));
            ServiceUpdateTask.<Unit>block((scope, c) -> HrDataOfTodayCoroutineKt.getHrDataOfToday(heartRate, repository, context, today, null, c));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SyncData data = SyncData.getInstance(context);
        SyncData.StepData fitness = data.phoneFitness;
        fitness.steps.setHistory(steps);
        fitness.cycling.setHistory(exercise.get(8));
        fitness.walking.setHistory(exercise.get(79));
        fitness.running.setHistory(exercise.get(56));
        SyncData.HeartRateData read = heartRate.element;
        if (read != null) {
            fitness.heartRate.last = read.last;
            fitness.heartRate.min = read.min;
            fitness.heartRate.max = read.max;
            fitness.heartRate.average = read.average;
            fitness.heartRate.sum = read.sum;
            fitness.heartRate.count = read.count;
            fitness.heartRate.timestamp = read.timestamp;
        }
        data.saveToPrefs(context);
        new ServiceStopCallback(service, context, startId).onRefresh();
    }

    private static <T> T block(Function2<CoroutineScope, Continuation<? super T>, Object> body) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, body);
    }
}
