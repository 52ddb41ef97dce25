// Inlined GoogleApiClient / HistoryClient / GoogleSignIn internals moved verbatim out of FitnessHelper (kept lines; not built).
/*
			// builds the API client for both fitness APIs, with the holder as connection callback
			Api[] apis = {Fitness.b, Fitness.a};
			CallbackHolder callbacks = new CallbackHolder(listener);
			ClientHolder holder = new ClientHolder();
			holder.listener = callbacks;
			HashSet scopes = new HashSet<>();
			HashSet requiredScopes = new HashSet<>();
			ArrayMap apiMetadata = new ArrayMap<>();
			ArrayMap apiOptions = new ArrayMap<>();
			GoogleApiAvailability availability = GoogleApiAvailability.e;
			SignInClientBuilder signInBuilder = SignIn.CLIENT_BUILDER;
			ArrayList connectionCallbacks = new ArrayList<>();
			ArrayList failedListeners = new ArrayList<>();
			Looper mainLooper = context.getMainLooper();
			String packageName = context.getPackageName();
			String name = context.getClass().getName();
			Account account = new Account("<<default account>>", "com.google");
			// The holder is registered both as connection callback and as failure listener.
			connectionCallbacks.add(holder);
			failedListeners.add(holder);
			for (int i = 0; i < 2; i++) {
				Api api = apis[i];
				Preconditions.checkNotNull(api, "Api must not be null");
				// Options are always null, so the sign-in lookup below falls back to the default
				// options.
				apiOptions.put(api, null);
				Api.BaseClientBuilder baseBuilder = api.a;
				Preconditions.checkNotNull(baseBuilder, "Base client builder must not be null");
				List impliedScopes = baseBuilder.getImpliedScopes(null);
				HashSet apiScopes = new HashSet<>(impliedScopes);
				apiMetadata.put(api, new x_2(apiScopes));
			}
			Api signInApi = null;
			Preconditions.checkArgument(!apiOptions.isEmpty(), "must call addApi() to add at least one API");
			SignInOptions defaultOptions = SignInOptions.a;
			Api signInKey = SignIn.API;
			SignInOptions signInOptions = apiOptions.containsKey(signInKey) ? (SignInOptions) apiOptions.get(signInKey) : defaultOptions;
			ClientSettings settings = new ClientSettings(account, scopes,
					apiMetadata, packageName, name, signInOptions);
			Map optionalApis = settings.d;
			ArrayMap apiStates = new ArrayMap<>();
			ArrayMap clients = new ArrayMap<>();
			ArrayList clientCallbacks = new ArrayList<>();
			Iterator iterator = apiOptions.keySet().iterator();
			boolean hasPriorityOptions = false;
			while (iterator.hasNext()) {
				Api api = (Api) iterator.next();
				Object options = apiOptions.get(api);
				// An API is optional only if the client settings list it.
				boolean optional = optionalApis.get(api) != null;
				apiStates.put(api, optional);
				S0_2 clientCallback = new S0_2(api, optional);
				clientCallbacks.add(clientCallback);
				Api.AbstractClientBuilder clientBuilder = api.a;
				Preconditions.checkNotNull(clientBuilder);
				Api.Client client = clientBuilder.buildClient(context, mainLooper, settings, options, clientCallback, clientCallback);
				clients.put(api.b, client);
				if (clientBuilder.getPriority() == 1) {
					hasPriorityOptions = options != null;
				}
				// At most one API may provide sign-in; a second one throws.
				if (client.providesSignIn()) {
					if (signInApi != null) {
						throw new IllegalStateException(api.c + " cannot be used with " + signInApi.c);
					}
					signInApi = api;
				}
			}
			if (signInApi != null) {
				if (hasPriorityOptions) {
					throw new IllegalStateException("With using " + signInApi.c
							+ ", GamesOptions can only be specified within GoogleSignInOptions.Builder");
				}
				// The condition is always false, so this throws whenever a sign-in API was found.
				Preconditions.checkState(false,
						"Must not set an account in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead",
						signInApi.c);
				// Both sets stay empty here, so this check passes.
				Preconditions.checkState(scopes.equals(requiredScopes),
						"Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
						signInApi.c);
			}
			int signInMode = V_2.m(clients.values(), true);
			ReentrantLock lock = new ReentrantLock();
			V_2 client = new V_2(context, lock, mainLooper, settings, availability, signInBuilder, apiStates,
					connectionCallbacks, failedListeners, clients, signInMode, clientCallbacks);
			// Added under the shared set's lock so other threads see a complete registration.
			Set allClients = GoogleApiClient.a;
			synchronized (allClients) {
				allClients.add(client);
			}
			holder.helper = client;

		ClientHolder holder = clientHolder;
		V_2 apiClient = holder.helper;
		n0_2 connection = apiClient.d;
		if (connection != null && connection.d()) {
			holder.listener.callback.onConnected();
			return;
		}
		// connects the client in the sign-in mode it was built with
		ReentrantLock lock = apiClient.b;
		lock.lock();
		try {
			// A non-negative value means auto-manage, which must already have fixed the sign-in
			// mode.
			if (apiClient.e >= 0) {
				Preconditions.checkState(apiClient.H != null,
						"Sign-in mode should have been set explicitly by auto-manage.");
			} else {
				Integer mode = apiClient.H;
				if (mode == null) {
					// Mode is derived on first connect and kept for later calls.
					apiClient.H = V_2.m(apiClient.B.values(), false);
				} else if (mode.intValue() == 2) {
					throw new IllegalStateException("Cannot call connect() when SignInMode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
				}
			}
			Integer mode = apiClient.H;
			Preconditions.checkNotNull(mode);
			int signInMode = mode;
			// The lock is reentrant, so locking again on the same thread is allowed; each lock has
			// its own unlock.
			lock.lock();
			try {
				// Only modes 1, 2 and 3 are accepted.
				boolean validMode = signInMode == 1 || signInMode == 2 || signInMode == 3;
				Preconditions.checkArgument(validMode, "Illegal sign-in mode: " + signInMode);
				apiClient.p(signInMode);
				apiClient.q();
			} finally {
				lock.unlock();
			}
		} finally {
			lock.unlock();
		}
	}

		Api<Api.ApiOptions.NoOptions> historyApi = Fitness.a;
		// Throws if no account is signed in; this path has no default account.
		Preconditions.checkNotNull(account);
		GoogleApi<Api.ApiOptions.HasGoogleSignInAccountOptions> client = new HistoryClient(context,
				zzaj.zzg,
				new AccountOptions(context, account), GoogleApi.Settings.DEFAULT_SETTINGS);

		PendingResult pendingResult = HistoryClient.a.readData(client.asGoogleApiClient(), request);
		DataReadResponse history = new DataReadResponse();
		PendingResultUtil.toTask(pendingResult,
				new I_2(history)).addOnCompleteListener(new ReadCompleteListener(context, request, callback, this));

		DataType DATA_TYPE_DAILY_TOTAL = DataType.e;
		String str = DATA_TYPE_DAILY_TOTAL.c;
		if (str != null) {
			scopes.add(new Scope(1, str));
		}

		Context applicationContext = context.getApplicationContext();
		Preconditions.checkNotNull(applicationContext, "please provide a valid Context object");
		GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(applicationContext);
		// Without a signed-in account a placeholder account is built from the default account name
		// so the request can still be made.
		if (acct == null) {
			Account account = new Account("<<default account>>", "com.google");
			HashSet hashSet = new HashSet();
			Preconditions.checkNotEmpty(account.name);
			acct = new GoogleSignInAccount(3, null, null, account.name, null, null, null, 0L, account.name, new ArrayList(hashSet), null, null);
		}

		Scope[] scopeArray = scopes.toArray(new Scope[scopes.size()]);
		if (scopeArray != null) {
			// Adds the scope straight into the account's own scope collection.
			Collections.addAll(acct.z, scopeArray);
		}

			Api<Api.ApiOptions.NoOptions> historyApi = Fitness.a;
			GoogleApi<Api.ApiOptions.HasGoogleSignInAccountOptions> client = new HistoryClient(context.getApplicationContext(),
					zzaj.zzg,
					new AccountOptions(context.getApplicationContext(), acct), GoogleApi.Settings.DEFAULT_SETTINGS);

			PendingResultUtil.toTask(HistoryClient.a.readDailyTotal(client.asGoogleApiClient(), DATA_TYPE_DAILY_TOTAL),
					result -> ((DailyTotalResult) result).b).addOnCompleteListener(new DailyTotalListener(tracker, context, syncListener, this));

*/
