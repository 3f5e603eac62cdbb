package com.selberix.asdsellerapk.task.detail;

/**
 * Empty class; only used as the listener type of TaskIllustrateAdapter.
 */
public final class TaskDetailUtils
{
}
