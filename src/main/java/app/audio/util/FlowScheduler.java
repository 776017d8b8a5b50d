/*
 * Routes FlowEvents onto a fixed set of queues, each with its own executor, so events that share
 * an id go to one queue. dispatch picks a queue while holding the lock on queues, records the id
 * there, and then enqueues the event. Each queue's task calls the FlowHandler and then removes one
 * occurrence of the id under the same lock. Once all pending events for an id are done, that id no
 * longer ties later events to that queue.
 */
package app.audio.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FlowScheduler {

    public final FlowController.FlowHandler callback;
    public final List<FlowQueue> queues;

    public FlowScheduler(int threadCount, FlowController.FlowHandler callback) {
        this.callback = callback;
        queues = new ArrayList<>();
        // Each queue's executor is named by its index, for example Flow-0 and Flow-1 when
        // threadCount is 2.
        for (int i = 0; i < threadCount; i++) {
            queues.add(new FlowQueue(i));
        }
    }

    public void dispatch(FlowEvent event){
        FlowQueue flowQueue = null;
        try{
            synchronized (queues){
                int id = event.getId();
                // Events with the same id stay on the same queue
                for(FlowQueue queue:queues){
                    if(queue.ids.contains(id)){
                        flowQueue = queue;
                        break;
                    }
                }
                // Otherwise take an idle queue, or the least busy one
                if(flowQueue==null){
                    // A minSize of 0 means no candidate has been picked yet. With sizes 3, 1, 2
                    // the size-1 queue is chosen, and any empty queue wins at once.
                    int minSize = 0;
                    for(FlowQueue queue:queues){
                        if(queue.ids.size()<=0){
                            flowQueue = queue;
                            break;
                        }
                        if(minSize==0||queue.ids.size()<minSize){
                            minSize = queue.ids.size();
                            flowQueue = queue;
                        }
                    }
                }
                // The id is added once per event, so three pending events for id 7 leave three
                // entries, and each finished event removes only one.
                flowQueue.addId(id);
            }
        }finally {
            flowQueue.enqueue(event);
        }
    }


    public class FlowQueue{
        public final List<Integer> ids = new ArrayList<>();
        public final Executor executor;

        public FlowQueue(int index) {
            this.executor = ThreadPools.newExecutor(1,"Flow-"+index);
        }

        public void addId(int id){
            this.ids.add(id);
        }

        public void enqueue(FlowEvent event){
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFlow(event);
                    synchronized (queues) {
                        // The cast to Integer selects remove(Object) rather than remove(int
                        // index).
                        ids.remove((Integer) event.getId());
                    }
                }
            });
        }
    }

}
