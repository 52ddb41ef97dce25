/*
 * Runtime exception whose message FragmentResultCallback.joinThree builds from the given string
 * and two fixed phrases.
 */
package com.fenvolia.taskerpluginlibrary

import app.listeners.FragmentResultCallback

class NoEmptyConstructorException(s: String) :
    RuntimeException(FragmentResultCallback.joinThree("Tasker Input class ", s, " must have empty constructor"))
