// Stand-in for kotlinx-coroutines' older JobCancellingNode<J>(job), renamed into app.core (see JobCompletionNode):
// a node that the job runs as soon as it starts cancelling.
package app.core;

public abstract class JobHandlerNode<J> extends JobCompletionNode<J> {
    public JobHandlerNode(J job) {
        super(job);
    }
}
