// Stand-in for the `gradle` command, which is not served here: `GradleHost DIR TASK...` plays
// `gradle -p DIR TASK...`. It builds the project with ProjectBuilder, runs the build script class on
// it and executes the named tasks after the tasks they depend on. Nothing more of Gradle is rebuilt.
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.TaskInternal;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.InputChangesAwareTaskAction;
import org.gradle.api.internal.tasks.TaskPropertyUtils;
import org.gradle.api.tasks.compile.JavaCompile;
import org.gradle.internal.execution.history.changes.IncrementalInputProperties;
import org.gradle.internal.execution.history.changes.NonIncrementalInputChanges;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.impldep.com.google.common.collect.ImmutableSortedMap;
import org.gradle.internal.properties.OutputFilePropertyType;
import org.gradle.internal.properties.PropertyValue;
import org.gradle.internal.properties.PropertyVisitor;
import org.gradle.internal.properties.bean.PropertyWalker;
import org.gradle.testfixtures.ProjectBuilder;

public final class GradleHost {
    public static void main(String[] args) {
        try {
            Project project = configure(new File(args[0]));
            for (int i = 1; i < args.length; i++) {
                execute(project.getTasks().getByName(args[i]), new LinkedHashSet<>());
            }
        } catch (Exception failure) {
            Throwable cause = failure;
            while (cause.getCause() != null && cause.getCause() != cause) {
                cause = cause.getCause();
            }
            System.err.println("FAILURE: " + failure.getMessage());
            if (cause != failure) {
                System.err.println("Cause: " + cause.getMessage());
            }
            System.exit(1);
        }
        // Gradle's services keep non-daemon threads alive: end as the gradle command does.
        System.exit(0);
    }

    /** Builds the project in the folder, applies the script's plugins and runs the build script on it. */
    public static Project configure(File projectDir) throws Exception {
        File dir = projectDir.getCanonicalFile();
        Project project = ProjectBuilder.builder().withProjectDir(dir).withName(dir.getName()).build();
        File gradleProperties = new File(project.getProjectDir(), "gradle.properties");
        if (gradleProperties.isFile()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(gradleProperties)) {
                properties.load(in);
            }
            project.setGroup(properties.getProperty("group", ""));
            project.setVersion(properties.getProperty("version", "unspecified"));
        }
        project.getPluginManager().apply("java");
        project.getPluginManager().apply("maven-publish");
        project.getPluginManager().apply("org.jooq.jooq-codegen-gradle");
        // Gradle's in-process compiler is not in the served jar: compile with the JDK's javac.
        project.getTasks().withType(JavaCompile.class).configureEach(compile -> {
            compile.getOptions().setFork(true);
            compile.getOptions().getForkOptions().setExecutable(new File(System.getProperty("java.home"), "bin/javac").getPath());
        });
        build_11eib7yetznl8nqic4pekloto script = new build_11eib7yetznl8nqic4pekloto();
        script.init(project, ((ProjectInternal) project).getServices());
        script.run();
        return project;
    }

    /** Runs the task's dependencies first, then the task's own actions. */
    public static void execute(Task task, Set<Task> done) {
        if (!done.add(task)) {
            return;
        }
        for (Task dependency : task.getTaskDependencies().getDependencies(task)) {
            execute(dependency, done);
        }
        System.out.println("> Task " + task.getPath());
        // As Gradle does before a task runs: create each output directory, and each output file's parent.
        PropertyWalker walker = ((ProjectInternal) task.getProject()).getServices().get(PropertyWalker.class);
        TaskPropertyUtils.visitProperties(walker, (TaskInternal) task, new PropertyVisitor() {
            @Override
            public void visitOutputFileProperty(String name, boolean optional, PropertyValue value, OutputFilePropertyType type) {
                for (File output : task.getProject().files(value.call()).getFiles()) {
                    (type.getOutputType() == TreeType.FILE ? output.getParentFile() : output).mkdirs();
                }
            }
        });
        // No task history is kept: each run starts from no previous outputs, as a clean build does.
        ((TaskInternal) task).getOutputs().setPreviousOutputFiles(task.getProject().files());
        for (InputChangesAwareTaskAction action : ((TaskInternal) task).getTaskActions()) {
            action.setInputChanges(new NonIncrementalInputChanges(ImmutableSortedMap.of(), IncrementalInputProperties.NONE));
            try {
                action.execute(task);
            } finally {
                action.clearInputChanges();
            }
        }
    }
}
