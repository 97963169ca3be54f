/*
 * Runs submitted commands one at a time in submission order. execute wraps each command so that it
 * calls scheduleNext when it finishes, then queues the wrapper. scheduleNext moves the head of the
 * queue into active and hands it to the wrapped executor. Both methods lock syncLock around the
 * shared tasks and active. The constructor used sets classId, which picks the cast scheduleNext
 * applies to executor.
 */
package androidx.room

import androidx.credentials.`CredentialManager$$ExternalSyntheticLambda0`
import com.google.android.gms.tasks.zzt
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the submitted tasks one at a time, in submission order, on the wrapped executor.
 */
class TransactionExecutor private constructor(
    private val classId: Int,
    val executor: Executor,
) : Executor {
    val tasks: ArrayDeque<Runnable> = ArrayDeque()
    /**
     * Holds the task last handed to the executor, or null once the queue is found empty.
     */
    var active: Runnable? = null
    val syncLock: Any = Any()

    /**
     * The first constructor sets classId 0 and the second sets classId 1.
     */
    constructor(executor: `CredentialManager$$ExternalSyntheticLambda0`) : this(0, executor)
    constructor(executor: zzt) : this(1, executor)

    public override fun execute(command: Runnable) {
        when (classId) {
            0 -> {
                synchronized(syncLock) {
                    tasks.offer(
                        Runnable {
                            try {
                                command.run()
                            } finally {
                                // This runs in finally, so the next queued task still starts when
                                // the command throws.
                                scheduleNext()
                            }
                        }
                    )
                    // Only an idle executor starts the chain here; otherwise the running wrapper's
                    // finally reaches this task.
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
            else -> {
                synchronized(syncLock) {
                    tasks.add(
                        Runnable {
                            try {
                                command.run()
                            } finally {
                                scheduleNext()
                            }
                        }
                    )
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }

    fun scheduleNext() {
        when (classId) {
            0 -> {
                synchronized(syncLock) {
                    val runnable = tasks.poll()
                    // Storing null here marks the executor idle for the next execute call.
                    this.active = runnable
                    if (runnable != null) {
                        (executor as `CredentialManager$$ExternalSyntheticLambda0`).execute(runnable)
                    }
                }
            }
            else -> {
                synchronized(syncLock) {
                    val runnable = tasks.poll()
                    this.active = runnable
                    if (runnable != null) {
                        (executor as zzt).execute(runnable)
                    }
                }
            }
        }
    }
}
