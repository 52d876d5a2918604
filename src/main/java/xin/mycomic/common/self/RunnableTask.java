/*
 * Runs a tagged job so that its tag is released from ThreadPool when the job ends, letting the
 * same tag be scheduled again.
 */
package xin.mycomic.common.self;

public abstract class RunnableTask implements Runnable {
    private String tag;

    public RunnableTask(String tag) {
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            runStart();
            running();
        } finally {
            runEnd();
        }
    }

    public String getTag() {
        return tag;
    }

    public abstract void running();

    public void runEnd() {
        ThreadPool.remove(tag);
    }

    public void runStart() {

    }

}
