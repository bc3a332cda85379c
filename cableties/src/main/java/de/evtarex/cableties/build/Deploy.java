/*
 * Publishes a release. It reads the built jar and an access token from fixed local files, then
 * connects to GitHub with that token. It overwrites two existing files in a repository on branch
 * main, one with the jar bytes and one with the version string. Both commits use AppMain.version
 * as their message.
 */
package de.evtarex.cableties.build;

import de.evtarex.cableties.AppMain;

import java.io.FileInputStream;
import java.io.IOException;

import org.kohsuke.github.GHContent;
import org.kohsuke.github.GHRepository;
import org.kohsuke.github.GitHub;
import org.kohsuke.github.GitHubBuilder;

public class Deploy {

    private static final String branch = "main";

    public static void main(String[] args) throws InterruptedException, IOException {
        byte[] gameData;
        try(FileInputStream fis = new FileInputStream("C:\\Users\\user\\IdeaProjects\\CableTies\\target\\CableTies-1.0-SNAPSHOT-jar-with-dependencies.jar")) {
            gameData = fis.readAllBytes();
        }
        String token;
        try(FileInputStream fis = new FileInputStream("C:\\Users\\user\\IdeaProjects\\CableTies\\gh_token.txt")) {
            token = new String(fis.readAllBytes());
        }
        // The API endpoint comes from GITHUB_ENDPOINT, github.com when it is unset.
        GitHub gh = GitHubBuilder.fromEnvironment().withOAuthToken(token).build();
        GHRepository repo = gh.getRepository("example-user/FileRepo");
        // update replaces the content of the objects fetched here, so both paths are looked up
        // before anything is written.
        GHContent gameFile = repo.getFileContent("cableties/CableTies.jar");
        GHContent versionFile = repo.getFileContent("cableties/version");
        gameFile.update(gameData, AppMain.version, branch);
        versionFile.update(AppMain.version, AppMain.version, branch);
    }
}
