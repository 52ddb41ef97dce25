// Stand-in for Cloud Storage's StorageTask: a Task whose work the stand-in has already done (the
// file copy is synchronous); listeners run as on any finished Task.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final Task<ResultT> task;

    StorageTask(ResultT result, Exception error) {
        this.task = error == null ? Tasks.forResult(result) : Tasks.forException(error);
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l) {
        task.addOnCompleteListener(c -> l.onComplete(this));
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Activity a, OnCompleteListener<ResultT> l) {
        task.addOnCompleteListener(a, c -> l.onComplete(this));
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor e, OnCompleteListener<ResultT> l) {
        task.addOnCompleteListener(e, c -> l.onComplete(this));
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) {
        task.addOnSuccessListener(l);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) {
        task.addOnSuccessListener(a, l);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) {
        task.addOnSuccessListener(e, l);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) {
        task.addOnFailureListener(l);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) {
        task.addOnFailureListener(a, l);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) {
        task.addOnFailureListener(e, l);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener l) {
        task.addOnCanceledListener(l);
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<ResultT, R> c) {
        return task.continueWith(c);
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<ResultT, Task<R>> c) {
        return task.continueWithTask(c);
    }

    @Override
    public <R> Task<R> onSuccessTask(SuccessContinuation<ResultT, R> c) {
        return task.onSuccessTask(c);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
