/*
 * Tests the build script end to end. Each test writes gradle.properties (group org.example,
 * version 2.0) and one source or schema file into a fresh temporary directory. It then configures
 * a project through GradleHost and inspects the result, or runs a task and inspects the files it
 * writes. Checks cover the exclude rules and conflict resolution on configurations, and jOOQ code
 * generation from a SQL schema. They also cover publishing to a local repository under build/repo,
 * and cover failure cases where no output may appear.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import org.gradle.api.Project;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.artifacts.ExcludeRule;
import org.gradle.api.internal.artifacts.configurations.ConflictResolution;
import org.gradle.api.internal.artifacts.configurations.ResolutionStrategyInternal;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the build script class on real projects the way GradleHost joins it. */
class BuildScriptTest {
    /**
     * Two tables, where book references author. The codegen test expects one class per table,
     * containing each table's own column names.
     */
    private static final String SCHEMA = "CREATE TABLE author (id INT NOT NULL PRIMARY KEY, name VARCHAR(100));\n"
            + "CREATE TABLE book (id INT NOT NULL PRIMARY KEY, author_id INT REFERENCES author (id), title VARCHAR(200));\n";

    @TempDir
    Path dir;

    /**
     * The fixed group and version make the publish path predictable: org/example/<dir name>/2.0.
     * createDirectories is needed because the file sits several folders deep.
     */
    private Project project(String file, String text) throws Exception {
        Files.writeString(dir.resolve("gradle.properties"), "group=org.example\nversion=2.0\n");
        Path path = dir.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
        return GradleHost.configure(dir.toFile());
    }

    private void run(Project project, String task) {
        GradleHost.execute(project.getTasks().getByName(task), new HashSet<>());
    }

    @Test
    void everyConfigurationExcludesLoggingGroupsAndPrefersProjectModules() throws Exception {
        Project project = project("src/main/java/demo/A.java", "package demo; public class A {}");
        // Covers one declared and one resolvable configuration. The name is the assertion message,
        // so a failure shows which configuration broke.
        for (String name : new String[]{"implementation", "runtimeClasspath"}) {
            Configuration configuration = project.getConfigurations().getByName(name);
            Set<String> groups = configuration.getExcludeRules().stream().map(ExcludeRule::getGroup).collect(Collectors.toSet());
            // Set equality is exact, so any extra exclude group also fails the test.
            assertEquals(Set.of("log4j", "commons-logging"), groups, name);
            assertEquals(ConflictResolution.preferProjectModules,
                    ((ResolutionStrategyInternal) configuration.getResolutionStrategy()).getConflictResolution(), name);
        }
    }

    @Test
    void jooqCodegenWritesOneClassPerTableWithItsColumns() throws Exception {
        run(project("src/main/resources/db/schema.sql", SCHEMA), "jooqCodegen");
        Path tables = dir.resolve("build/generated-sources/jooq/org/jooq/generated/tables");
        assertTrue(Files.readString(tables.resolve("Author.java")).contains("DSL.name(\"name\")"));
        String book = Files.readString(tables.resolve("Book.java"));
        assertTrue(book.contains("DSL.name(\"author_id\")") && book.contains("DSL.name(\"title\")"));
    }

    @Test
    void jooqCodegenFailsOnBadSql() throws Exception {
        // The valid schema comes first and is followed by a misspelled statement. Author.java must
        // still be absent, so no partial output from the valid part may remain.
        Project project = project("src/main/resources/db/schema.sql", SCHEMA + "CREATE TABL broken (id INT);\n");
        assertThrows(RuntimeException.class, () -> run(project, "jooqCodegen"));
        assertFalse(Files.exists(dir.resolve("build/generated-sources/jooq/org/jooq/generated/tables/Author.java")));
    }

    @Test
    void publishWritesJarPomAndModuleToSampleRepo() throws Exception {
        run(project("src/main/java/demo/Greeting.java", "package demo; public class Greeting {}"), "publish");
        // The artifact id is the project directory's name. For a directory junit123, the jar is
        // build/repo/org/example/junit123/2.0/junit123-2.0.jar.
        String name = dir.toFile().getCanonicalFile().getName();
        File version = dir.resolve("build/repo/org/example/" + name + "/2.0").toFile();
        try (JarFile jar = new JarFile(new File(version, name + "-2.0.jar"))) {
            assertNotNull(jar.getEntry("demo/Greeting.class"));
        }
        String pom = Files.readString(new File(version, name + "-2.0.pom").toPath());
        assertTrue(pom.contains("<groupId>org.example</groupId>") && pom.contains("<artifactId>" + name + "</artifactId>"));
        assertTrue(new File(version, name + "-2.0.module").isFile());
        // A checksum file must sit beside the pom.
        assertTrue(new File(version, name + "-2.0.pom.sha1").isFile());
    }

    @Test
    void publishPublishesNothingWhenTheSourceDoesNotCompile() throws Exception {
        // A syntax error makes compilation fail. The check is that the whole build/repo directory
        // is absent, not just the jar.
        Project project = project("src/main/java/demo/Broken.java", "package demo; class Broken { int x = ; }");
        assertThrows(RuntimeException.class, () -> run(project, "publish"));
        assertFalse(Files.exists(dir.resolve("build/repo")));
    }
}
