/*
 * Checks the build tools. BuildCheck must pass on the changelog. Deploy, run as its own process in
 * a temp work folder, must upload a jar and the version to a local Python stub of the GitHub API,
 * whose repository lives in the temp folder.
 */
package de.evtarex.cableties.build;

import static de.evtarex.jui.UiTest.java;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildTest {

    private static final String jarName = "C:\\Users\\user\\IdeaProjects\\CableTies\\target\\CableTies-1.0-SNAPSHOT-jar-with-dependencies.jar";
    private static final String tokenName = "C:\\Users\\user\\IdeaProjects\\CableTies\\gh_token.txt";

    @TempDir
    Path dir;

    @Test
    void buildCheckPassesOnTheChangelog() {
        BuildCheck.main(new String[0]);
    }

    @Test
    void deployUploadsTheJarAndTheVersion() throws Exception {
        // The stub serves this folder as the repository, seeded with an old jar and an older
        // version.
        Path repo = Files.createDirectories(dir.resolve("github/example-user/FileRepo/cableties"));
        Files.writeString(repo.resolve("CableTies.jar"), "old");
        Files.writeString(repo.resolve("version"), "1.1.0");
        Path work = Files.createDirectories(dir.resolve("work"));
        // 5000 random bytes make the new jar unlike the seeded one, so the byte compare proves the
        // upload.
        byte[] jar = new byte[5000];
        new Random().nextBytes(jar);
        Files.write(work.resolve(jarName), jar);
        Files.writeString(work.resolve(tokenName), "token");

        Process stub = new ProcessBuilder("python3", "../stubs/github/server.py", dir.resolve("github").toString(), "token")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // The stub prints its port as its first line of output.
            String endpoint = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
            assertEquals(0, deploy(work, endpoint));
            assertArrayEquals(jar, Files.readAllBytes(repo.resolve("CableTies.jar")));
            assertEquals("1.1.1 - beta", Files.readString(repo.resolve("version")));
            // A second deploy of the same content must also succeed.
            assertEquals(0, deploy(work, endpoint));

            Files.writeString(work.resolve(tokenName), "wrong");
            // A wrong token and a missing version file must each give a non-zero exit status.
            assertNotEquals(0, deploy(work, endpoint));
            Files.writeString(work.resolve(tokenName), "token");
            Files.delete(repo.resolve("version"));
            assertNotEquals(0, deploy(work, endpoint));
        } finally {
            stub.destroy();
        }
    }

    private static int deploy(Path work, String endpoint) throws Exception {
        ProcessBuilder deploy = java(Deploy.class).directory(work.toFile());
        // The stub's address reaches the Deploy process through GITHUB_ENDPOINT.
        deploy.environment().put("GITHUB_ENDPOINT", endpoint);
        return deploy.start().waitFor();
    }
}
