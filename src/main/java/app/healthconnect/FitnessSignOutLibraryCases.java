// FitnessSignOut's inlined Fitness ConfigClient construction, moved verbatim (kept lines; not built).
/*
            a_2<a_2.d_2.c_2> fitnessApi = FitnessApis.API;
            AccountOptions accountOptions = new AccountOptions(context, account);
            a_2 configApi = zzu.zzg;
            c_2.a_2 apiSettings = c_2.a_2.c;
            d_2 apiClient = new ConfigClient(context, configApi, accountOptions, apiSettings).asGoogleApiClient();
            // The result handling goes to SignOutListener, which also signs out.
*/
