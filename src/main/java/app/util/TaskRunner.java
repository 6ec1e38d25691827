package app.util;

import java.util.ArrayList;

/**
 * Context based task runner
 * 
 */
public class TaskRunner {
	Listener context;
	ArrayList<Task3> tasks;

	public TaskRunner(BaseView host) {
		context = new Listener();
		context.setHost(host);
		context.init();

		tasks = new ArrayList<Task3>();
	}

	/**
	 * Add a task with given context as parameter
	 */
	public void addTask(Task3 task) {
		task.setListener(context);
		tasks.add(task);
	}

	/**
	 * Execute all the tasks
	 */
	public void runAll() {
		context.begin();

		for (int i = 0, size = tasks.size(); i < size; i++) {
			tasks.get(i).run();
		}

		context.end();
	}
}
