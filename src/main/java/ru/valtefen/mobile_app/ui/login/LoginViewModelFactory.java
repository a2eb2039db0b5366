/*
 * Lets ViewModelProviders build LoginViewModel, which needs a repository argument. The factory
 * wires in the repository from LoginRepository.getInstance over a new LoginDataSource.
 */
package ru.valtefen.mobile_app.ui.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.valtefen.mobile_app.data.LoginDataSource;
import ru.valtefen.mobile_app.data.LoginRepository;

/**
 * ViewModel provider factory to instantiate LoginViewModel.
 * Required given LoginViewModel has a non-empty constructor
 */
class LoginViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // True when modelClass is LoginViewModel or a supertype of it. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(LoginRepository.getInstance(new LoginDataSource()));
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
