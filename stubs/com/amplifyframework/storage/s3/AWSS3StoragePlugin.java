// Stand-in for Amplify's S3 storage plugin (aws-storage-s3 is not served here). The app only
// registers it; nothing is stored through it.
package com.amplifyframework.storage.s3;

public class AWSS3StoragePlugin {
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }
}
