/*
 * Handles two kinds of completed Firestore tasks, chosen by which constructor set kind. Kind 0
 * reads a single config document into a MaintenanceConfig, stores it and the fetch time on the
 * repository, then reports it. Kind 1 turns the first document of a query result into a Preset.
 * The two constructors fill owner and payload with different roles, so onComplete casts them
 * according to kind.
 */
package app.cloud;

import app.common.ItemType;
import app.common.TypedCallback;
import app.callback.ResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class ConfigOrItemListener implements OnCompleteListener {
    public final Object owner;
    public final Object payload;
    public final int kind;

    /**
     * Kind 0: owner is the repository that receives the config, and payload is the optional result
     * callback.
     */
    public ConfigOrItemListener(CloudRepository repository, ResultCallback resultCallback) {
        this.kind = 0;
        this.owner = repository;
        this.payload = resultCallback;
    }

    /**
     * Kind 1: payload is the item type passed to Preset.fromSnapshot, and owner is the callback,
     * which must not be null.
     */
    public ConfigOrItemListener(ItemType itemType, ResultCallback presetCallback) {
        this.kind = 1;
        this.payload = itemType;
        this.owner = presetCallback;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                boolean isSuccessful = task.isSuccessful();
                TypedCallback resultCallback = (ResultCallback) this.payload;
                if (isSuccessful) {
                    // The fetch time is recorded on any successful read, even when the document
                    // does not exist.
                    long currentTimeMillis = System.currentTimeMillis();
                    CloudRepository repo = (CloudRepository) this.owner;
                    repo.lastFetchTime = currentTimeMillis;
                    DocumentSnapshot documentSnapshot = (DocumentSnapshot) task.getResult();
                    // Starts from the class defaults, which remain in place when the document is
                    // missing.
                    MaintenanceConfig maintenanceConfig = new MaintenanceConfig();
                    if (documentSnapshot.exists()) {
                        // A field stored with an unexpected type throws ClassCastException on its
                        // cast; the catch keeps the fields already read and leaves the rest at
                        // their defaults.
                        try {
                            String[] publicKeys = CloudRepository.keys;
                            // Reads the first six entries of CloudRepository.keys, so that array
                            // needs at least six or the catch ends the parse early; a missing
                            // count is stored as 0.
                            for (int i = 0; i < 6; i++) {
                                String str = publicKeys[i];
                                String key = MaintenanceConfig.publicKey(str);
                                Object count = documentSnapshot.get(MaintenanceConfig.publicKey(str));
                                maintenanceConfig.publicCounts.put(key, (Long) (count != null ? count : 0L));
                            }
                            String[] privateKeys = CloudRepository.keys;
                            // Private counts use the same six keys under their own prefix, so a
                            // full parse leaves six entries in each count map.
                            for (int i = 0; i < 6; i++) {
                                String str2 = privateKeys[i];
                                String key = "nr-private-" + str2;
                                Object count = documentSnapshot.get("nr-private-" + str2);
                                maintenanceConfig.privateCounts.put(key, (Long) (count != null ? count : 0L));
                            }
                            Object maintenance = documentSnapshot.get("maintenance");
                            // Missing values take these fallbacks: false for flags, -1 for the
                            // duration and the user limit, 0 for the version and user count, while
                            // the maintenance text stays null.
                            maintenanceConfig.maintenance = (Boolean) (maintenance == null ? Boolean.FALSE : maintenance);
                            Object maintenanceDuration = documentSnapshot.get("maintenance-duration");
                            maintenanceConfig.maintenanceDuration = (Long) (maintenanceDuration != null ? maintenanceDuration : -1L);
                            Object minVersion = documentSnapshot.get("min-version");
                            maintenanceConfig.minVersion = (Long) (minVersion != null ? minVersion : 0L);
                            Object userCount = documentSnapshot.get("nr-users");
                            maintenanceConfig.userCount = (Long) (userCount != null ? userCount : 0L);
                            Object maxUsers = documentSnapshot.get("max-users");
                            maintenanceConfig.maxUsers = (Long) (maxUsers != null ? maxUsers : -1L);
                            maintenanceConfig.maintenanceText = (String) documentSnapshot.get("maintenance-text");
                            Object allowAdmin = documentSnapshot.get("allow-admin");
                            maintenanceConfig.allowAdmin = (Boolean) (allowAdmin == null ? Boolean.FALSE : allowAdmin);
                            Object betaExists = documentSnapshot.get("beta-exists");
                            Boolean betaExistsFlag = (Boolean) (betaExists != null ? betaExists : Boolean.TRUE);
                            Object showBetaWarning = documentSnapshot.get("show-beta-warning");
                            Boolean showBetaWarningFlag = (Boolean) (showBetaWarning != null ? showBetaWarning : Boolean.FALSE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The repository's config is replaced even when the document did not exist, so
                    // later checks see the defaults.
                    repo.maintenanceConfig = maintenanceConfig;
                    if (resultCallback != null) {
                        resultCallback.onSuccess(maintenanceConfig);
                        return;
                    }
                    return;
                } else if (resultCallback != null) {
                    resultCallback.onError(task.getException());
                    return;
                } else {
                    return;
                }
            default:
                boolean isSuccessful2 = task.isSuccessful();
                ResultCallback presetCallback = (ResultCallback) this.owner;
                // A successful query with no documents also goes to onError; Task.getException
                // returns null for a successful task, so the callback then receives null.
                if (!isSuccessful2 || task.getResult() == null || ((QuerySnapshot) task.getResult()).getDocuments().size() <= 0) {
                    presetCallback.onError(task.getException());
                    return;
                } else {
                    // Only the first document is used when the query returns several.
                    presetCallback.onSuccess(Preset.fromSnapshot(((QuerySnapshot) task.getResult()).getDocuments().get(0), (ItemType) this.payload));
                    return;
                }
        }
    }
}
